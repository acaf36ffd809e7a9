package co.miderel.mahindraholidays.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;

import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class ResortDatabaseHelper extends SQLiteOpenHelper {
    private static ResortDatabaseHelper instance;

    private static final String TAG = ResortDatabaseHelper.class.getSimpleName();
    private static final Object LOCK = new Object();


    private final Context context;
    private SQLiteDatabase database;

    public interface Callback2 {
        void onFinished();
    }


    // Returns the resort's short name; the city name is selected but not read.
    public String getResortLabel(String resortId) {
        // An empty id becomes "0" so the query still runs with a bound argument; the result is
        // then whatever row, if any, has id "0".
        if (StringUtils.isEmpty(resortId)) {
            resortId = "0";
        }
        // Scalar subqueries always produce exactly one row, so a missing id gives a null short
        // name rather than an empty cursor.
        String selectQuery = " SELECT ( SELECT resortShortName FROM Resort WHERE resortId = ? ) resortShortName "
                + ",  ( SELECT cityName FROM ResortCity WHERE resortId = ? ) cityName";

        Logger.logDebug(TAG, selectQuery);
        Cursor cursor = null;
        String resortShortName = null;

        try {

            cursor = database.rawQuery(selectQuery, new String[]{resortId, resortId});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                String resortShortname = cursor.getString(cursor.getColumnIndex("resortShortName"));
                resortShortName = resortShortname;
                cursor.moveToNext();
            }

            return resortShortName;

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return resortShortName;
    }

    public List<String> getRegions() {
        List<String> regionList = new ArrayList<>();

        // GROUP BY makes each region appear once. Only rows with status 'Active' count.
        String selectQuery = "SELECT  region FROM Resort WHERE status = 'Active' GROUP BY  region";

        Logger.logDebug(TAG, selectQuery);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                String region = cursor.getString(cursor.getColumnIndex("region"));
                // Null regions are skipped. Trimming happens after grouping, so values that differ
                // only in surrounding spaces stay separate entries.
                if (region != null)
                    regionList.add(region.trim());
                cursor.moveToNext();
            }


        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return regionList;
    }

    public String getResortShortNameAndState(String resortId) {
        if (StringUtils.isEmpty(resortId)) {
            resortId = "0";
        }
        String selectQuery = "SELECT * FROM Resort WHERE resortId = ?";
        Logger.logDebug(TAG, selectQuery);
        String shortName = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{resortId});
            cursor.moveToFirst();
            // If several rows match, the last one wins. With no row the method returns null, not
            // "".
            while (!cursor.isAfterLast()) {
                // The result is "shortName@state". Any null part is concatenated as the text
                // "null", and callers splitting on "@" see that.
                String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName")) + "@"
                        + cursor.getString(cursor.getColumnIndex("state"));
                shortName = resortShortName;
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return shortName;

    }

    public ResortListItemModel getResortDetails(String Id) {
        Logger.logVerbose(TAG, "getAllResorts");
        List<String> resortIds = new ArrayList<>();
        ResortListItemModel resortListItemModel = null;
        Cursor cursor = null;
        // A null or empty id skips the query entirely, and an empty model is returned.
        if (Id != null && !Id.isEmpty()) {
            // Each subquery yields one value or null, so the cursor always has one row even for an
            // unknown id. imageUrl is selected but never read here.
            String selectQuery =

                    " SELECT ( SELECT cityName FROM ResortCity WHERE resortId = ? ) cityName , ( SELECT state FROM Resort WHERE resortId = ? ) state , " +
                            " ( SELECT region FROM Resort WHERE resortId = ? ) region , ( SELECT resortShortName FROM Resort WHERE resortId = ?" +
                            " ) resortShortName , " +
                            "( SELECT imageUrl FROM ResortAboutImages WHERE resortId = ?" +
                            " ) imageUrl , ( SELECT terrainName FROM ResortTerrain WHERE resortId = ?" +
                            ") terrainName," +
                            "( SELECT status FROM Resort WHERE resortId = ?" +
                            " ) status";

            Logger.logDebug(TAG, selectQuery);
            try {
                cursor = database.rawQuery(selectQuery, new String[]{Id, Id, Id, Id, Id, Id, Id});
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                        String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        String status = cursor.getString(cursor.getColumnIndex("status"));
                        // When no city is stored, the state is shown in its place.
                        if (StringUtils.isEmpty(cityName))
                            cityName = state;
                        String region = (cursor.getString(cursor.getColumnIndex("region")));
                        String terrain = (cursor.getString(cursor.getColumnIndex("terrainName")));
                        resortListItemModel = new ResortListItemModel(resortShortName, cityName, terrain, Id);
                        resortListItemModel.setResortState(state);
                        resortListItemModel.setResortRegion(region);
                        resortListItemModel.setResortStatus(status);
                        cursor.close();
                    }

                }

            } catch (Exception e) {
                Logger.logVerbose(TAG, "" + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

        }
        // Callers never receive null; an unknown or failed lookup yields an empty model.
        if (resortListItemModel != null)
            return resortListItemModel;
        else
            return new ResortListItemModel();
    }

    public String getResortShortName(String resortId) {
        if (StringUtils.isEmpty(resortId)) {
            resortId = "0";
        }
        String selectQuery = "SELECT * FROM Resort WHERE resortId = ?";
        Logger.logDebug(TAG, selectQuery);
        Cursor cursor = null;
        // Unlike getResortLabel, a missing resort gives "" rather than null.
        String shortName = "";
        try {
            cursor = database.rawQuery(selectQuery, new String[]{resortId});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                shortName = cursor.getString(cursor.getColumnIndex("resortShortName"));

                cursor.moveToNext();
            }


        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return shortName;
    }

    /**
     * Any failure is only logged, so callers cannot tell whether the table was emptied.
     */
    public void clearCityDropDown() {
        try {
            String selectQuery = "delete from CityDropDownTable";
            database.execSQL(selectQuery);

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
    }

    public List<ResortListItemModel> getAllResorts() {
        Logger.logVerbose(TAG, "getAllResorts");
        List<ResortListItemModel> resortModelsList = new ArrayList<>();
        List<String> resortIds = new ArrayList<>();
        String selectQuery = "SELECT  resortId FROM Resort WHERE status = 'Active'";

        Logger.logDebug(TAG, selectQuery);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                // The id is read as an int and turned back into text. For the example value 12,
                // the string "12" is inlined into each subquery below.
                String id = String.valueOf(cursor.getInt(cursor.getColumnIndex("resortId")));
                resortIds.add(id);

                cursor.moveToNext();
            }
            // The id cursor is closed before the per-resort queries so only one cursor is open at
            // a time.
            cursor.close();
            // One query runs per active resort. The output order follows the id query, and no
            // ORDER BY is given.
            if (resortIds.size() > 0) {
                for (int i = 0; i < resortIds.size(); i++) {
                    String Id = resortIds.get(i);
                    String selectQuery1 =

                            " SELECT ( SELECT cityName FROM ResortCity WHERE resortId = " + Id + " ) cityName , ( SELECT state FROM Resort WHERE resortId = " + Id + " ) state , " +
                                    " ( SELECT region FROM Resort WHERE resortId = " + Id + " ) region , ( SELECT resortShortName FROM Resort WHERE resortId = " + Id +
                                    " ) resortShortName , " +
                                    "( SELECT imageUrl FROM ResortAboutImages WHERE resortId = " + Id +
                                    " ) imageUrl , ( SELECT terrainName FROM ResortTerrain WHERE resortId = " + Id +
                                    ") terrainName";
                    Logger.logDebug(TAG, selectQuery1);
                    Cursor cursor1 = database.rawQuery(selectQuery1, null);
                    if (cursor1.moveToFirst()) {

                        String cityName = cursor1.getString(cursor1.getColumnIndex("cityName"));
                        String resortShortName = cursor1.getString(cursor1.getColumnIndex("resortShortName"));
                        String state = cursor1.getString(cursor1.getColumnIndex("state"));
                        // The city falls back to the state here as well, so only a missing short
                        // name drops an entry.
                        if (StringUtils.isEmpty(cityName))
                            cityName = state;
                        String region = (cursor1.getString(cursor1.getColumnIndex("region")));
                        String terrain = (cursor1.getString(cursor1.getColumnIndex("terrainName")));
                        ResortListItemModel resortListItemModel = new ResortListItemModel(resortShortName, cityName, terrain, Id);
                        resortListItemModel.setResortState(state);
                        resortListItemModel.setResortRegion(region);
                        // Resorts without a short name are left out of the list.
                        if (!StringUtils.isEmpty(resortShortName))
                            resortModelsList.add(resortListItemModel);
                    }
                    // This inner cursor is not covered by the finally block. An exception before
                    // this line leaves it to be collected.
                    cursor1.close();
                }
            }


        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return resortModelsList;
    }

    @SuppressLint("Range")
    public ResortInfo getResortRegionAndCountry(int resortId) {
        Logger.logVerbose(TAG, "getResortRegionByResortId");
        ResortInfo resortInfo = new ResortInfo();


        // An int id needs no quoting when inlined. Both values come from the Resort table.
        String selectQuery = "SELECT ( SELECT region FROM Resort WHERE resortId = " + resortId + " ) region , ( SELECT country FROM Resort WHERE resortId = " + resortId + " ) country";

        Cursor cursor = null;

        Logger.logDebug(TAG, selectQuery);
        try {
            cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {


                resortInfo.setRegion(cursor.getString(cursor.getColumnIndex("region")));
                resortInfo.setCountry(cursor.getString(cursor.getColumnIndex("country")));

                cursor.moveToNext();
            }


        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return resortInfo;
    }

    /**
     * Unlike clearCityDropDown, this does not catch errors, so a failing delete is thrown to the
     * caller.
     */
    public void clearCountryDropDown() {

        String selectQuery = "delete from CountryDropDownTable";
        database.execSQL(selectQuery);
    }

    public String getResortShortNameById(int resortId) {

        Logger.logVerbose(TAG, "getResortShortName");
        // Column 0 is resortShortName because it is the only selected column.
        String selectQuery = "SELECT resortShortName FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, selectQuery);
        // A missing resort gives "".
        String shortName = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                shortName = cursor.getString(0);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return shortName;
    }

    /**
     * The table name is spelled as stored in the schema. Changing it here alone would point the
     * delete at a different table.
     */
    public void clearMaritalStatusDropDown() {
        String selectQuery = "delete from MaritialStatusDropDownTable";
        database.execSQL(selectQuery);
    }

    /**
     * A null list gives an empty result. Ids are bound as text arguments, one per subquery, six in
     * all.
     */
    public List<ResortListItemModel> getResortsByIds(ArrayList<String> mExclusionResort) {
        Logger.logVerbose(TAG, "getAllResorts");
        List<ResortListItemModel> resortModelsList = new ArrayList<>();
        if (mExclusionResort != null) {
            for (int i = 0; i < mExclusionResort.size(); i++) {
                // Each id gets its own cursor and try block, so one failing id is logged and
                // skipped without stopping the rest.
                Cursor cursor = null;
                String Id = mExclusionResort.get(i);
                String selectQuery1 =

                        " SELECT ( SELECT cityName FROM ResortCity WHERE resortId = ? ) cityName , ( SELECT state FROM Resort WHERE resortId = ? ) state , " +
                                " ( SELECT region FROM Resort WHERE resortId = ? ) region , ( SELECT resortShortName FROM Resort WHERE resortId = ?" +
                                " ) resortShortName , " +
                                "( SELECT imageUrl FROM ResortAboutImages WHERE resortId = ?" +
                                " ) imageUrl , ( SELECT terrainName FROM ResortTerrain WHERE resortId = ?" +
                                ") terrainName";
                Logger.logDebug(TAG, selectQuery1);
                try {
                    cursor = database.rawQuery(selectQuery1, new String[]{Id, Id, Id, Id, Id, Id});
                    if (cursor.moveToFirst()) {

                        String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                        String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        String region = (cursor.getString(cursor.getColumnIndex("region")));
                        String terrain = (cursor.getString(cursor.getColumnIndex("terrainName")));
                        ResortListItemModel resortListItemModel = new ResortListItemModel(resortShortName, cityName, terrain, Id);
                        resortListItemModel.setResortState(state);
                        resortListItemModel.setResortRegion(region);
                        // This filter is stricter than getAllResorts. There is no state fallback,
                        // so a resort without a city name is dropped even when its state is known.
                        if (!StringUtils.isEmpty(cityName) && !StringUtils.isEmpty(resortShortName))
                            resortModelsList.add(resortListItemModel);
                    }
                    cursor.close();

                } catch (Exception e) {
                    Logger.logVerbose(TAG, "" + e.getMessage());
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        return resortModelsList;
    }
}
