package co.miderel.mahindraholidays.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import co.miderel.mahindraholidays.models.BlackOutDatesModel;
import co.miderel.mahindraholidays.models.GetAllDropDownModel;
import co.miderel.mahindraholidays.models.SearchListModel;

import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the app's resort database. Every query below reads the "database" field, so it must be
 * open before any of them is called.
 */
public class ResortDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = ResortDatabaseHelper.class.getSimpleName();

    private final Context context; //Store the context for later use
    private String dbPath;
    private SQLiteDatabase database;
    // Instance of the class
    private static ResortDatabaseHelper instance;

    /**
     * Has a single no-argument completion hook, called once some work is done.
     */
    public interface Callback2 {
        void onFinished();
    }


    /**
     * Returns the active resorts, the non-international ones first and then
     * the international ones, each group sorted by name.
     */
    public List<SearchListModel> getAllResortsByRegion() {
        Logger.logVerbose(TAG, "getAllResortsAsPerRegion");
        Cursor cursor = null;
        List<SearchListModel> searchListModelArrayList = new ArrayList<>();
        List<SearchListModel> searchListModelArrayListTemp = new ArrayList<>();
        try {
            String selectRolledDays1 = "SELECT * FROM Resort WHERE UPPER(region) != 'INTERNATIONAL' AND status = 'Active' " +
                    "ORDER BY UPPER(region) ,UPPER(resortShortName)";
            String selectRolledDays2 = "SELECT * FROM Resort WHERE UPPER(region) = 'INTERNATIONAL' AND status = 'Active' " +
                    "ORDER BY UPPER(region) ,UPPER(resortShortName)";

            Logger.logDebug(TAG, selectRolledDays1);
            Logger.logDebug(TAG, selectRolledDays2);

            try {
                cursor = database.rawQuery(selectRolledDays1, null);
                String region = "";

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    int resortID = cursor.getInt(cursor.getColumnIndex("resortId"));
                    String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                    String regName = cursor.getString(cursor.getColumnIndex("region"));

                    // A header row is added only when region is non-empty and differs from the
                    // current row's region, ignoring case and surrounding spaces. Before a header
                    // is added, the resorts collected so far are sorted by name and flushed, so
                    // each group stays sorted within itself.
                    if (!StringUtils.isEmpty(region) && !(region.trim().toLowerCase().equals(regName.trim().toLowerCase()))) {

                        SearchListModel searchListModel = new SearchListModel(regName.toUpperCase(), true, false);
                        Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                        searchListModelArrayList.addAll(searchListModelArrayListTemp);
                        searchListModelArrayList.add(searchListModel);
                        searchListModelArrayListTemp.clear();
                        region = regName;
                    }

                    searchListModelArrayListTemp.add(new SearchListModel(resortID, resortShortName, regName));

                    cursor.moveToNext();
                }

                // Flushes the last group. Without this, the resorts after the final region change
                // would never reach the result.
                Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                searchListModelArrayList.addAll(searchListModelArrayListTemp);
                searchListModelArrayListTemp.clear();
            } catch (Exception e) {
                Logger.logVerbose(TAG, "" + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }


            // The international query runs second, so those resorts always follow every
            // non-international one in the returned list.
            try {
                String region = "";

                cursor = database.rawQuery(selectRolledDays2, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    int resortID = cursor.getInt(cursor.getColumnIndex("resortId"));
                    String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                    String regName = cursor.getString(cursor.getColumnIndex("region"));

                    if (!StringUtils.isEmpty(region) && !(region.trim().equalsIgnoreCase(regName.trim()))) {

                        SearchListModel searchListModel = new SearchListModel(regName.toUpperCase(), true, false);
                        Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                        searchListModelArrayList.addAll(searchListModelArrayListTemp);
                        searchListModelArrayList.add(searchListModel);
                        searchListModelArrayListTemp.clear();
                        region = regName;
                    }

                    searchListModelArrayListTemp.add(new SearchListModel(resortID, resortShortName, regName));

                    cursor.moveToNext();
                }

                Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                searchListModelArrayList.addAll(searchListModelArrayListTemp);
                searchListModelArrayListTemp.clear();
                cursor.close();
            } catch (Exception e) {
                Logger.logVerbose(TAG, "" + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return searchListModelArrayList;
    }

    @Deprecated
    public int getSeason(String destinationDate, int resortId) {
        Logger.logVerbose(TAG, "getSeasonForAResortForADate");
        Cursor cursor = null;
        // The date is bound as a query argument
        String selectRolledDays = "SELECT Season FROM SeasonData WHERE resortId = " + resortId +
                " AND ? BETWEEN  SeasonStart AND SeasonEnd";
        // Returns 4 when there is no matching row, when the season is null, or when it is not one
        // of the four names below. If no row matches, moveToFirst leaves the cursor with no
        // current row and getString throws. That exception is caught, so 4 is returned.
        int returnValue = 4;

        try {
            Logger.logDebug(TAG, selectRolledDays);
            // The date is passed as a bound argument. It is compared with SeasonStart and
            // SeasonEnd exactly as stored, so it has to be written in the same form as those
            // columns.
            cursor = database.rawQuery(selectRolledDays, new String[]{destinationDate});
            if (cursor != null) {
                cursor.moveToFirst();
                String seasonValue = cursor.getString(cursor.getColumnIndex("Season"));

                // Maps the season names to codes: Purple 0, Red 1, White 2, Blue 3. The match is
                // exact and case-sensitive, so "purple" falls through to 4.
                if (seasonValue != null) {
                    if (!StringUtils.isEmpty(seasonValue) && seasonValue.equals("Purple")) {
                        returnValue = 0;
                    } else if (!StringUtils.isEmpty(seasonValue) && seasonValue.equals("Red")) {
                        returnValue = 1;
                    } else if (!StringUtils.isEmpty(seasonValue) && seasonValue.equals("White")) {
                        returnValue = 2;
                    } else if (!StringUtils.isEmpty(seasonValue) && seasonValue.equals("Blue")) {
                        returnValue = 3;
                    }
                }

                Logger.logDebug(TAG, "returnValue=" + returnValue);
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return returnValue;
    }

    public void clearStateDropDown() {
        // Removes every row in the state table. Nothing refills it here.
        database.execSQL("delete from StateDropDownTable");
    }

    public ArrayList<String> getServiceLocations() {
        Cursor cursor = null;
        ArrayList<String> contactUsList = new ArrayList<>();
        String selectRolledDays = "SELECT * FROM ServiceLocationDropDownTable";
        Logger.logDebug(TAG, selectRolledDays);

        try {
            cursor = database.rawQuery(selectRolledDays, null);
            // An empty table leaves the cursor after the last row at once, so the result is an
            // empty list rather than null.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String cityName = cursor.getString(cursor.getColumnIndex("servicelocation"));
                contactUsList.add(cityName);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contactUsList;
    }

    /**
     * Builds the same region-grouped list as getAllResortsByRegion. Only the international pass
     * differs in when it adds a header.
     */
    public List<SearchListModel> getResortsGroupedByRegion() {
        Logger.logVerbose(TAG, "getAllResortsAsPerRegion");
        Cursor cursor = null;
        List<SearchListModel> searchListModelArrayList = new ArrayList<>();
        List<SearchListModel> searchListModelArrayListTemp = new ArrayList<>();

        try {
            String selectRolledDays1 = "SELECT * FROM Resort WHERE UPPER(region) != 'INTERNATIONAL' AND status = 'Active' " +
                    "ORDER BY UPPER(region) ,UPPER(resortShortName)";

            String selectRolledDays2 = "SELECT * FROM Resort WHERE UPPER(region) = 'INTERNATIONAL' AND status = 'Active' " +
                    "ORDER BY UPPER(region) ,UPPER(resortShortName)";

            Logger.logDebug(TAG, selectRolledDays1);
            Logger.logDebug(TAG, selectRolledDays2);

            try {
                String region = "";

                cursor = database.rawQuery(selectRolledDays1, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    int resortID = cursor.getInt(cursor.getColumnIndex("resortId"));
                    String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                    String regName = cursor.getString(cursor.getColumnIndex("region"));

                    if (!StringUtils.isEmpty(region) && !(region.trim().toLowerCase().equals(regName.trim().toLowerCase()))) {

                        SearchListModel searchListModel = new SearchListModel(regName.toUpperCase(), true,
                                false);
                        Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                        searchListModelArrayList.addAll(searchListModelArrayListTemp);
                        searchListModelArrayList.add(searchListModel);
                        searchListModelArrayListTemp.clear();
                        region = regName;
                    }

                    searchListModelArrayListTemp.add(new SearchListModel(resortID, resortShortName, regName));
                    cursor.moveToNext();
                }

                Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                searchListModelArrayList.addAll(searchListModelArrayListTemp);
                searchListModelArrayListTemp.clear();
            } catch (Exception e) {
                Logger.logVerbose(TAG, "" + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }


            try {
                String region = "";
                cursor = database.rawQuery(selectRolledDays2, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    int resortID = cursor.getInt(cursor.getColumnIndex("resortId"));
                    String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                    String regName = cursor.getString(cursor.getColumnIndex("region"));

                    // Unlike the other loops, there is no empty check here. Because region starts
                    // empty, the first international row always differs from it, so a region
                    // header is added before the first international resort. The temp list is
                    // still empty at that point, so nothing is flushed ahead of that header.
                    if (!region.trim().equalsIgnoreCase(regName.trim())) {

                        SearchListModel searchListModel = new SearchListModel(regName.toUpperCase(), true,
                                false);
                        Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                        searchListModelArrayList.addAll(searchListModelArrayListTemp);
                        searchListModelArrayList.add(searchListModel);
                        searchListModelArrayListTemp.clear();
                        region = regName;
                    }

                    searchListModelArrayListTemp.add(new SearchListModel(resortID, resortShortName, regName));
                    cursor.moveToNext();
                }

                Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                searchListModelArrayList.addAll(searchListModelArrayListTemp);
                searchListModelArrayListTemp.clear();
                cursor.close();
            } catch (Exception e) {
                Logger.logVerbose(TAG, "" + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return searchListModelArrayList;
    }

    public void insertBlackOutDates(ArrayList<BlackOutDatesModel.Data> blackOutDatesData) {
        try {
            // Clears the table first, so each call replaces every stored blackout range rather
            // than adding to it. A failed delete is only logged, and the inserts still run.
            database.execSQL("delete from BlackOutDates");
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
        }
        Logger.logVerbose(TAG, "insertBlackOutDatesData");
        // A null list leaves the table empty after the delete above.
        if (blackOutDatesData != null) {
            for (int i = 0; i < blackOutDatesData.size(); i++) {
                ContentValues contentValues = new ContentValues();
                // Dates arrive as "M/d/yyyy hh:mm:ss a" and are stored as "yyyy-MM-dd". The time
                // part is dropped. With the year first, the stored text sorts in date order.
                contentValues.put("startDate",
                        DateUtils2.reformatDate(blackOutDatesData.get(i).startDate, "M/d/yyyy hh:mm:ss a", "yyyy-MM-dd"));
                contentValues.put("endDate",
                        DateUtils2.reformatDate(blackOutDatesData.get(i).endDate, "M/d/yyyy hh:mm:ss a", "yyyy-MM-dd"));

                database.insert("BlackOutDates", null, contentValues);
            }
        }

    }

    /**
     * Same grouping as getAllResortsByRegion, limited to active resorts whose id is in the
     * comma-separated list.
     */
    public List<SearchListModel> getResortsForIds(String ids) {
        Logger.logVerbose(TAG, "getAllResortsAsPerRegion");
        Cursor cursor = null;
        List<SearchListModel> searchListModelArrayList = new ArrayList<>();
        List<SearchListModel> searchListModelArrayListTemp = new ArrayList<>();
        try {
            // Each id becomes its own bound argument instead of being pasted into the SQL.
            String[] resortIdArgs = splitResortIds(ids);
            // Builds one "?" per id, for example "?,?,?" for three ids. The same argument array is
            // passed to both queries, so the placeholder count and the argument count always
            // agree.
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < resortIdArgs.length; i++) {
                placeholders.append(i == 0 ? "?" : ",?");
            }
            String resortIdArray = placeholders.toString();
            String selectRolledDays1 = "SELECT * FROM Resort WHERE UPPER(region) != 'INTERNATIONAL' AND resortId IN ( " + resortIdArray + " ) AND status = 'Active' " +
                    "ORDER BY UPPER(region) ,UPPER(resortShortName)";

            String selectRolledDays2 = "SELECT * FROM Resort WHERE UPPER(region) = 'INTERNATIONAL' AND resortId IN ( " + resortIdArray + " ) AND status = 'Active' " +
                    "ORDER BY UPPER(region) ,UPPER(resortShortName)";

            Logger.logDebug(TAG, selectRolledDays1);
            Logger.logDebug(TAG, selectRolledDays2);
            try {

                cursor = database.rawQuery(selectRolledDays1, resortIdArgs);

                cursor.moveToFirst();
                String region = "";

                while (!cursor.isAfterLast()) {

                    int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
                    String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                    String regName = cursor.getString(cursor.getColumnIndex("region"));

                    if (!StringUtils.isEmpty(region) && !(region.trim().toLowerCase().equals(regName.trim().toLowerCase()))) {

                        SearchListModel searchListModel = new SearchListModel(regName.toUpperCase(), true, false);
                        Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                        searchListModelArrayList.addAll(searchListModelArrayListTemp);
                        searchListModelArrayList.add(searchListModel);
                        searchListModelArrayListTemp.clear();
                        region = regName;
                    }

                    searchListModelArrayListTemp.add(new SearchListModel(resortId,
                            resortShortName, regName));

                    cursor.moveToNext();
                }
                Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                searchListModelArrayList.addAll(searchListModelArrayListTemp);
                searchListModelArrayListTemp.clear();
            } catch (Exception e) {
                Logger.logVerbose(TAG, "" + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            try {
                cursor = database.rawQuery(selectRolledDays2, resortIdArgs);
                cursor.moveToFirst();
                String region = "";
                while (!cursor.isAfterLast()) {
                    int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
                    String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                    String regName = cursor.getString(cursor.getColumnIndex("region"));

                    // Same header rule as the non-international pass, with a case-insensitive
                    // comparison after trimming.
                    if (!StringUtils.isEmpty(region) && !region.trim().equalsIgnoreCase(regName.trim())) {
                        SearchListModel searchListModel = new SearchListModel(regName.toUpperCase(), true, false);
                        Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                        searchListModelArrayList.addAll(searchListModelArrayListTemp);
                        searchListModelArrayList.add(searchListModel);
                        searchListModelArrayListTemp.clear();
                        region = regName;
                    }

                    searchListModelArrayListTemp.add(new SearchListModel(resortId, resortShortName, regName));

                    cursor.moveToNext();
                }

                Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                searchListModelArrayList.addAll(searchListModelArrayListTemp);
                searchListModelArrayListTemp.clear();
            } catch (Exception e) {
                Logger.logVerbose(TAG, "" + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return searchListModelArrayList;
    }

    private static String[] splitResortIds(String ids) {
        List<String> args = new ArrayList<>();
        // Splits on commas and drops blank pieces. For example, "3, 7,,9" gives ["3","7","9"].
        if (!StringUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                String trimmed = id.trim();
                if (!trimmed.isEmpty()) {
                    args.add(trimmed);
                }
            }
        }
        // An empty or blank input becomes ["0"], so there is always at least one placeholder. The
        // IN list then holds only id 0.
        if (args.isEmpty()) {
            args.add("0");
        }
        return args.toArray(new String[0]);
    }

    public void insertCityDropDown(final ArrayList<GetAllDropDownModel.Data> cityDataArrayList) {
        Logger.logVerbose(TAG, "insertDropDownDataForCity");
        // Inserts on a new thread, so this method returns before any row is written. The rows are
        // appended without clearing the table. clearStateDropDown covers only the state table.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cityDataArrayList != null && cityDataArrayList.size() > 0) {
                        for (int i = 0; i < cityDataArrayList.size(); i++) {
                            // A null city list in any entry throws. The catch below logs it and
                            // stops the remaining inserts. Rows already written stay in the table.
                            for (int j = 0; j < cityDataArrayList.get(i).city.size(); j++) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("city", cityDataArrayList.get(i).city.get(j));
                                database.insert("CityDropDownTable", null, contentValues);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logVerbose(ResortDatabaseHelper.getTag(), "" + e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logVerbose(TAG, "onUpgrade");
        // Only resets the copied flag, so the bundled database is copied again later. No schema
        // change is made here.
        AppPreferences.setDataBaseCopied(context, false);
    }


    public void insertCountryDropDown(final ArrayList<GetAllDropDownModel.Data> countryArrayList) {
        Logger.logVerbose(TAG, "insertDropDownDataForCountry");
        // Like the city insert, this runs off the calling thread and only appends. Null entries
        // are skipped. There is no catch here, so a null country list ends the thread with an
        // uncaught exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (countryArrayList != null && countryArrayList.size() > 0) {
                    for (int i = 0; i < countryArrayList.size(); i++) {
                        if (countryArrayList.get(i) != null) {
                            for (int j = 0; j < countryArrayList.get(i).country.size(); j++) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("country", countryArrayList.get(i).country.get(j));
                                database.insert("CountryDropDownTable", null, contentValues);
                            }
                        }
                    }
                }
            }
        }).start();
    }
}
