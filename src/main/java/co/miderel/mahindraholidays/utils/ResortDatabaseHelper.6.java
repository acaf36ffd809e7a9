package co.miderel.mahindraholidays.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import co.miderel.mahindraholidays.models.GetAllDropDownModel;
import co.miderel.mahindraholidays.models.SearchListModel;

import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens and queries the local resort database and fills the drop-down tables. Every method here
 * uses the database field, so the field must be open before any of them runs.
 */
public class ResortDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = ResortDatabaseHelper.class.getSimpleName();
    private static ResortDatabaseHelper instance;
    private final Context context;
    private SQLiteDatabase database;


    /**
     * This method inserts drop down data for marital status.
     */
    public void insertMaritalStatusData(final ArrayList<GetAllDropDownModel.Data> dropDownData) {
        // Flattens the input into one row per marital status value. Entries whose list is null are
        // skipped. Nothing is cleared first, so calling this again adds the same rows a second
        // time.
        Logger.logVerbose(TAG,"insertDropDownDataForMaritalStatus");
        if (dropDownData != null && dropDownData.size() > 0) {
            ContentValues values;
            for (int i = 0; i <dropDownData.size() ; i++) {
                if (dropDownData.get(i).maritalstatus != null) {
                    for (int j = 0; j < dropDownData.get(i).maritalstatus.size(); j++) {
                        values = new ContentValues();
                        values.put("maritalstatus", dropDownData.get(i).maritalstatus.get(j));
                        database.insert("MaritialStatusDropDownTable", null, values);
                    }
                }
            }
        }
    }

    /**
     * This method inserts drop down data for service location.
     */
    public void insertServiceLocationData(final ArrayList<GetAllDropDownModel.Data> dropDownData) {
        // Writes one row per service location value. Entries with a null or empty list are
        // skipped, and existing rows are kept.
        Logger.logVerbose(TAG,"insertDropDownDataForServiceLocation");
        if (dropDownData != null && dropDownData.size() > 0) {
            ContentValues values;
                for (int i = 0; i <dropDownData.size() ; i++) {
                    if(dropDownData.get(i).service_location != null && dropDownData.get(i).service_location.size() > 0) {
                        for (int j = 0; j < dropDownData.get(i).service_location.size(); j++) {
                            values = new ContentValues();
                            values.put("servicelocation", dropDownData.get(i).service_location.get(j));
                            database.insert("ServiceLocationDropDownTable", null, values);
                        }
                    }
                }
        }
    }

    /**
     * Inserts state values on a new background thread. The method returns before any row is
     * written, so a caller that reads StateDropDownTable straight away may not see the new rows
     * yet.
     */
    public void insertStateData(final ArrayList<GetAllDropDownModel.Data> dropDownData) {
        Logger.logVerbose(TAG,"insertDropDownDataForState");
        final Thread thread = new Thread(new Runnable() {
            public void run() {
                if (dropDownData != null && dropDownData.size() > 0) {
                    ContentValues values;
                    for (int i = 0; i < dropDownData.size(); i++) {
                        for (int j = 0; j < dropDownData.get(i).state.size(); j++) {
                            values = new ContentValues();
                            values.put("state", dropDownData.get(i).state.get(j));
                            // Opens a writable database first if the field is null or closed, so
                            // the insert has a live handle.
                            if (database == null || !database.isOpen()) {
                                database = getWritableDatabase();
                                database.insert("StateDropDownTable", null, values);

                            } else {
                                database.insert("StateDropDownTable", null, values);
                            }
                        }
                    }
                }
            }
        });
        thread.start();
    }

    public void deleteOfferTableData() {
        Logger.logVerbose(TAG, "deleteOfferTableData");
        // Clears every row in OffersTable. Any failure is only logged, so the caller cannot tell
        // whether the table was emptied.
        try {
            database.execSQL("delete from OffersTable");
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
    }

    /**
     * Builds one list for the search screen. State names that start with the term come first, then
     * city names that start with the term and are not already listed as states. After those come
     * the active non-international resorts, grouped under an upper-cased region header, and last
     * the active international resorts. A query that fails is logged and its part of the list is
     * left out.
     */
    public List<SearchListModel> getAllResortsAsPerSearch(String search) {
        Logger.logVerbose(TAG, "getAllResortsAsPerSearch");
        List<SearchListModel> searchListModel = new ArrayList<>();
        List<SearchListModel> tempSearchListModel = new ArrayList<>();
        Cursor cursor = null;
        StringBuilder states = new StringBuilder();
        // A null search becomes the text "null" here, so it is matched as that word rather than
        // matching every row.
        String searchArg = String.valueOf(search);
        // The resort queries have six placeholders, so this array must keep one copy of the term
        // for each of them, in order.
        String[] searchArgs = {searchArg, searchArg, searchArg, searchArg, searchArg, searchArg};
        // Matches the term anywhere in the name, state or region, or in the resort's city or
        // terrain names. UNION drops a resort that matches more than one branch. Rows are ordered
        // by region and then by name without regard to case, which the region grouping below
        // relies on.
        String query =      "SELECT * FROM (SELECT * FROM Resort r WHERE resortShortName LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE resortShortName LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE state LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE region LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE resortId  IN (SELECT resortId  FROM ResortCity WHERE cityName LIKE '%' || ? ||" +
                            " '%') UNION SELECT * FROM Resort  r WHERE resortId IN (SELECT resortId  FROM ResortTerrain WHERE terrainName  LIKE '%' || ? ||" +
                            " '%') ) As r WHERE UPPER(r.region) != 'INTERNATIONAL' AND status = 'Active' ORDER BY UPPER(region) ,UPPER(resortShortName)";

            // Same as the query above, but keeps only the INTERNATIONAL region, so these resorts
            // always come after the domestic ones.
            String query1 = "SELECT * FROM (SELECT * FROM Resort r WHERE resortShortName LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE resortShortName LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE state LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE region LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE resortId  IN (SELECT resortId  FROM ResortCity WHERE cityName LIKE '%' || ? ||" +
                            " '%') UNION SELECT * FROM Resort  r WHERE resortId IN (SELECT resortId  FROM ResortTerrain WHERE terrainName  LIKE '%' || ? ||" +
                            " '%') )As r  WHERE UPPER(region) = 'INTERNATIONAL' AND status = 'Active' ORDER BY UPPER(region) ,UPPER(resortShortName)";

            // Prefix match only: "Go" finds a state starting with "Go" but not one that only
            // contains "go". GROUP BY returns each state once.
            String query2 = "SELECT state FROM Resort WHERE state LIKE ? || '%' GROUP BY state";

        Logger.logDebug(TAG, query);
        Logger.logDebug(TAG, query1);
        Logger.logDebug(TAG, query2);

        // Kept across both resort loops. International resorts therefore get a new header only
        // when their region differs from the last domestic region seen.
        String currentRegion = "";

        //get all state related to the searched string
        try {
            // Each state found is added as a header-style item and is also put into the exclusion
            // list used by the city query.
            cursor = database.rawQuery(query2, new String[]{searchArg});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String stateName = cursor.getString(cursor.getColumnIndex("state"));
                searchListModel.add(new SearchListModel(stateName, true));

                // Builds a comma-separated list such as UPPER('A') , UPPER('B') for the NOT IN
                // clause below.
                if (states.toString().length() == 0) {
                    states.append("UPPER('").append(stateName).append("')");
                } else {
                    states.append(" , UPPER('").append(stateName).append("')");
                }

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        //add the city names, if not already present in the search list
        String query3 = "SELECT cityName FROM ResortCity WHERE cityName LIKE ? || '%' AND UPPER(cityName) NOT IN (" + states.toString() + ")" + "GROUP BY cityName";
        Logger.logDebug(TAG, query3);

        // Compares upper-cased city names with upper-cased state names, so a city whose name
        // matches a listed state in any case is left out.
        try {
            cursor = database.rawQuery(query3, new String[]{searchArg});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                searchListModel.add(new SearchListModel(cityName, true));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        // Non-international resorts. Because currentRegion starts empty, the first row always
        // opens a region header.
        try {
            cursor = database.rawQuery(query, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String regionName = cursor.getString(cursor.getColumnIndex("region"));
                // When the region changes, the resorts gathered for the previous region are sorted
                // by name and flushed before the new header is added. This keeps each header
                // directly above its own resorts.
                if (!currentRegion.trim().equalsIgnoreCase(regionName.trim())) {
                    SearchListModel searchListModel1 = new SearchListModel(regionName.toUpperCase(), true, false);
                    // The query already sorts by name, but this re-sort uses the model's own
                    // comparator, so the order shown follows COMPARE_BY_NAME.
                    Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
                    searchListModel.addAll(tempSearchListModel);
                    searchListModel.add(searchListModel1);
                    tempSearchListModel.clear();
                    currentRegion = regionName;
                }
                SearchListModel searchListModel2 = new SearchListModel(resortId, resortName, regionName);
                tempSearchListModel.add(searchListModel2);
                cursor.moveToNext();
            }

            // Flushes the last region's resorts. Without this step the final group would be lost,
            // or would be carried over into the international block.
            Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
            searchListModel.addAll(tempSearchListModel);
            tempSearchListModel.clear();

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        // International resorts, appended after every domestic entry.
        try {
            cursor = database.rawQuery(query1, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String regionName = cursor.getString(cursor.getColumnIndex("region"));
                if (!currentRegion.trim().equalsIgnoreCase(regionName.trim())) {
                    // This header keeps the region text as stored, unlike the domestic header
                    // above, which is upper-cased.
                    SearchListModel searchListModel1 = new SearchListModel(regionName, true, false);
                    Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
                    searchListModel.addAll(tempSearchListModel);
                    searchListModel.add(searchListModel1);
                    tempSearchListModel.clear();
                    currentRegion = regionName;
                }
                SearchListModel searchListModel2 = new SearchListModel(resortId, resortName, regionName);
                tempSearchListModel.add(searchListModel2);
                cursor.moveToNext();
            }

            Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
            searchListModel.addAll(tempSearchListModel);
            tempSearchListModel.clear();

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return searchListModel;
    }


    /**
     * Fetch all resorts data as per the user search.
     */
    public List<SearchListModel> getResortsForSearch(String search) {

        // Returns the same active resorts as getAllResortsAsPerSearch, non-international first and
        // then international, but without the state and city suggestion items.
        Logger.logVerbose(TAG, "getAllResortsAsPerSearch");
        List<SearchListModel> searchListModel = new ArrayList<>();
        List<SearchListModel> tempSearchListModel = new ArrayList<>();
        Cursor cursor = null;
        String searchArg = String.valueOf(search);
        String[] searchArgs = {searchArg, searchArg, searchArg, searchArg, searchArg, searchArg};
        String query =      "SELECT * FROM (SELECT * FROM Resort r WHERE resortShortName LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE resortShortName LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE state LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE region LIKE '%' || ? ||" +
                            " '%' UNION SELECT * FROM Resort r WHERE resortId  IN (SELECT resortId  FROM ResortCity WHERE cityName LIKE '%' || ? ||" +
                            " '%') UNION SELECT * FROM Resort  r WHERE resortId IN (SELECT resortId  FROM ResortTerrain WHERE terrainName  LIKE '%' || ? ||" +
                            " '%') ) As r WHERE UPPER(r.region) != 'INTERNATIONAL' AND status = 'Active' ORDER BY UPPER(region) ,UPPER(resortShortName)";

        String query1 = "SELECT * FROM (SELECT * FROM Resort r WHERE resortShortName LIKE '%' || ? ||" +
                " '%' UNION SELECT * FROM Resort r WHERE resortShortName LIKE '%' || ? ||" +
                " '%' UNION SELECT * FROM Resort r WHERE state LIKE '%' || ? ||" +
                " '%' UNION SELECT * FROM Resort r WHERE region LIKE '%' || ? ||" +
                " '%' UNION SELECT * FROM Resort r WHERE resortId  IN (SELECT resortId  FROM ResortCity WHERE cityName LIKE '%' || ? ||" +
                " '%') UNION SELECT * FROM Resort  r WHERE resortId IN (SELECT resortId  FROM ResortTerrain WHERE terrainName  LIKE '%' || ? ||" +
                " '%') )As r  WHERE UPPER(region) = 'INTERNATIONAL' AND status = 'Active' ORDER BY UPPER(region) ,UPPER(resortShortName)";


        Logger.logDebug(TAG, query);
        Logger.logDebug(TAG, query1);

        // Shared by both loops below. It starts empty, and the region check tests it before
        // anything else.
        String currentRegion = "";

        try {
            cursor = database.rawQuery(query, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String regionName = cursor.getString(cursor.getColumnIndex("region"));
                // Header creation requires currentRegion to be non-empty already. Rows that do not
                // reach this branch build up in tempSearchListModel and are sorted together at the
                // end of the loop.
                if (!StringUtils.isEmpty(currentRegion) && !currentRegion.trim().equalsIgnoreCase(regionName.trim())) {
                    SearchListModel searchListModel1 = new SearchListModel(regionName.toUpperCase(), true, false);
                    Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
                    searchListModel.addAll(tempSearchListModel);
                    searchListModel.add(searchListModel1);
                    tempSearchListModel.clear();
                    currentRegion = regionName;
                }
                SearchListModel searchListModel2 = new SearchListModel(resortId, resortName, regionName);
                tempSearchListModel.add(searchListModel2);
                cursor.moveToNext();
            }

            Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
            searchListModel.addAll(tempSearchListModel);
            tempSearchListModel.clear();

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        try {
            cursor = database.rawQuery(query1, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String regionName = cursor.getString(cursor.getColumnIndex("region"));
                if (!StringUtils.isEmpty(currentRegion) && !currentRegion.trim().equalsIgnoreCase(regionName.trim())) {
                    SearchListModel searchListModel1 = new SearchListModel(regionName, true, false);
                    Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
                    searchListModel.addAll(tempSearchListModel);
                    searchListModel.add(searchListModel1);
                    tempSearchListModel.clear();
                    currentRegion = regionName;
                }
                SearchListModel searchListModel2 = new SearchListModel(resortId, resortName, regionName);
                tempSearchListModel.add(searchListModel2);
                cursor.moveToNext();
            }

            Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
            searchListModel.addAll(tempSearchListModel);
            tempSearchListModel.clear();
            // The finally block only closes the cursor when it is still open, so closing it here
            // as well is harmless.
            cursor.close();

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return searchListModel;
    }

    /**
     * Callback interface.
     */
    public interface Callback2 {
        /**
         * Signals that an operation has finished. It carries no result and no error.
         */
        public void onFinished();
    }
}
