package co.miderel.mahindraholidays.utils;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ReferAndEarnPagerModel;
import co.miderel.mahindraholidays.models.ReshapeDemandImageModel;
import co.miderel.mahindraholidays.models.ResortModel;
import co.miderel.mahindraholidays.models.resortDetails.ImageModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ResortDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    private static final String TAG = ResortDatabaseHelper.class.getSimpleName();

    private static ResortDatabaseHelper instance;
    /**
     * Every query method reads through this handle, so it must be open before any of them is
     * called.
     */
    private SQLiteDatabase database;

    public interface Callback2 {
        void onFinished();
    }

    /**
     * Each inner SELECT is a scalar subquery, so the outer query always yields exactly one row. A
     * missing resort gives NULL in that column rather than no row, and a subquery that matches
     * several rows contributes only one of their values.
     */
    public ReshapeDemandImageModel getReshapeDemandImageModel(int resortId) {
        Logger.logVerbose(TAG, "ReshapeDemandImageModel");
        String sql = " SELECT "
                + "( SELECT resortShortName FROM Resort WHERE resortId = " + resortId + " ) resortShortName , "
                + " ( SELECT cityName FROM ResortCity WHERE resortId = " + resortId + " ) cityName , "
                + " ( SELECT state FROM Resort WHERE resortId = " + resortId + " ) state , "
                + " ( SELECT imageUrl FROM ResortAboutImages WHERE resortId = " + resortId + " ) imageUrl , "
                + " ( SELECT COUNT( offerType ) FROM OffersTable WHERE resortId = " + resortId + " AND '" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "' BETWEEN  ValidFrom AND ValidTo ) offerType , "
                + " ( SELECT terrainName FROM ResortTerrain WHERE resortId = " + resortId + ") terrainName, "
                + "( SELECT status FROM Resort WHERE resortId = " + resortId + ") status";
        Logger.logDebug(TAG, sql);
        Cursor cursor = null;
        ReshapeDemandImageModel model = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String mResortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                    int mOfferType = cursor.getInt(cursor.getColumnIndex("offerType"));
                    String mTerrainName = cursor.getString(cursor.getColumnIndex("terrainName"));
                    String mState = cursor.getString(cursor.getColumnIndex("state"));
                    String status=cursor.getString(cursor.getColumnIndex("status"));


                    // A NULL short name is shown as the literal "NO Resort". The terrain gets the
                    // same treatment below, but only for active resorts.
                    if (mResortShortName == null) {
                        mResortShortName = "NO Resort";
                    }
                    // Only a resort whose status is "Active" (compared case-insensitively) yields
                    // a model. Any other status returns null, and so does a missing row.
                    if(status.equalsIgnoreCase("Active")) {
                        if (mTerrainName == null) {
                            mTerrainName = "NO Terrain";
                        }
                        model = new ReshapeDemandImageModel(mResortShortName, mOfferType, mTerrainName, mState);
                    }
                    // Returns after reading the first row. With the single-row query above, the
                    // loop never runs a second time.
                    return model;
                }
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, e.getMessage() + "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return model;
    }


    /**
     * Returns one ImageModel per ResortAboutImages row for the resort. On an empty cursor,
     * moveToFirst fails and isAfterLast is already true, so an unknown id gives an empty list,
     * never null.
     */
    public ArrayList<ImageModel> getResortAboutImages(int resortId) {
        ArrayList<ImageModel> aboutImages = new ArrayList<>();
        String sql = "SELECT * FROM ResortAboutImages WHERE resortId = " + resortId;
        Logger.logDebug(TAG, sql);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ImageModel imageModel = new ImageModel();
                imageModel.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                aboutImages.add(imageModel);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, e.getMessage() + "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return aboutImages;
    }

    public HashMap<String, String> getResortDetailInBrief(int resortId) {
        Logger.logVerbose(TAG, "getResortDetailInBrief");
        // Resort id 19 is answered from fixed values without touching the database. Its image and
        // government-rule message are empty strings rather than null.
        if (resortId == 19){
            HashMap<String, String> detailInBriefModel = new HashMap<>();
            detailInBriefModel.put("RESORT_NAME", "Club Mahindra Club Mahindra");
            detailInBriefModel.put("RESORT_SHORT_NAME", "Club Mahindra Club Mahindra");
            detailInBriefModel.put("RESORT_IMAGE", "");
            detailInBriefModel.put("GOVRULE_MSG", "");
            detailInBriefModel.put("RESORT_CITY","Tungi");
            return detailInBriefModel;
        }
        // Built from scalar subqueries like the query above, so one row always comes back. The map
        // is therefore non-null unless the query throws, though any of its values may be null.
        // RESORT_NAME and RESORT_SHORT_NAME read the same column.
        String sql = "SELECT ( SELECT resortShortName FROM Resort WHERE resortId = " + resortId + " ) resortShortName , ( SELECT imageUrl FROM ResortAboutImages WHERE resortId = " + resortId + " ) imageUrl , ( SELECT resortShortName FROM Resort WHERE resortId = " + resortId +" ) resortShortName , ( SELECT GovRuleMsg FROM Resort WHERE resortId = " + resortId +" ) GovRuleMsg , ( SELECT cityName FROM ResortCity WHERE resortId = "+ resortId + " ) cityName";
        Logger.logDebug(TAG, sql);
        Cursor cursor = null;
        // Stays null only when the query or a column read fails.
        HashMap<String, String> detailInBriefModel = null;
        try {
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
                String resortcityName= cursor.getString(cursor.getColumnIndex("cityName"));
                String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String GovRuleMsg = cursor.getString(cursor.getColumnIndex("GovRuleMsg"));
                detailInBriefModel = new HashMap<>();
                detailInBriefModel.put("RESORT_NAME", resortName);
                detailInBriefModel.put("RESORT_SHORT_NAME", resortShortName);
                detailInBriefModel.put("RESORT_IMAGE", imageUrl);
                detailInBriefModel.put("RESORT_CITY",resortcityName);
                detailInBriefModel.put("GOVRULE_MSG", GovRuleMsg);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, e.getMessage() + "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return detailInBriefModel;
    }

    /**
     * Always returns a ResortInfo. When the resort is unknown or the read fails, its fields are
     * null or left at whatever the constructor set.
     */
    public ResortInfo getResortDetails(int resortId) {
        Logger.logVerbose(TAG, "getResortDetails");
        ResortInfo resortInfo = new ResortInfo();
        String sql = "SELECT " +
                "( SELECT resortShortName FROM Resort WHERE resortId = " + resortId + " ) resortShortName , "
                + "( SELECT aboutResort FROM Resort WHERE resortId = " + resortId + " ) aboutResort , "
                + "( SELECT resortAddress FROM Resort WHERE resortId = " + resortId + " ) resortAddress , "
                + "( SELECT emailAddress FROM Resort WHERE resortId = " + resortId + " ) emailAddress , "
                + "( SELECT phoneNumber FROM Resort WHERE resortId = " + resortId + " ) phoneNumber , "
                + "( SELECT imageUrl FROM ResortAboutImages WHERE resortId = " + resortId + " ) imageUrl , "
                + "( SELECT cityName FROM ResortCity WHERE resortId = " + resortId + " ) cityName , "
                + "( SELECT latitude FROM ResortLatLong WHERE resortId = " + resortId + " ) latitude , "
                + "( SELECT longitude FROM ResortLatLong WHERE resortId = " + resortId + " ) longitude , "
                + "( SELECT bestTimeToTravel FROM Resort WHERE resortId = " + resortId + " ) bestTimeToTravel , "
                + "( SELECT SummerSeason FROM Temperature WHERE resortId = " + resortId + " ) SummerSeason , "
                + "( SELECT WinterSeason FROM Temperature WHERE resortId = " + resortId + " ) WinterSeason";
        Logger.logDebug(TAG, sql);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                resortInfo.setResortName(cursor.getString(cursor.getColumnIndex("resortShortName")));
                resortInfo.setResortLocation(cursor.getString(cursor.getColumnIndex("cityName")));
                resortInfo.setResortDetails(cursor.getString(cursor.getColumnIndex("aboutResort")));
                resortInfo.setResortAddress(cursor.getString(cursor.getColumnIndex("resortAddress")));
                resortInfo.setResortEmail(cursor.getString(cursor.getColumnIndex("emailAddress")));
                resortInfo.setResortPhone(cursor.getString(cursor.getColumnIndex("phoneNumber")));
                resortInfo.setResortLat(cursor.getString(cursor.getColumnIndex("latitude")));
                resortInfo.setResortLng(cursor.getString(cursor.getColumnIndex("longitude")));
                resortInfo.setBestTime(cursor.getString(cursor.getColumnIndex("bestTimeToTravel")));
                // The current temperature is never read from the database and is always set to an
                // empty string.
                resortInfo.setCurrentTemp("");
                resortInfo.setSummerTemp(cursor.getString(cursor.getColumnIndex("SummerSeason")));
                resortInfo.setWinterTemp(cursor.getString(cursor.getColumnIndex("WinterSeason")));

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, e.getMessage() + "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return resortInfo;
    }

    /**
     * The name is bound as a query argument rather than spliced into the SQL. If several resorts
     * share the short name, the last row read wins. Null means no match.
     */
    public String getResortIdByName(String resortSortname) {
        Logger.logVerbose(TAG, "getIEFFtatusromResortId");
        String sql = "SELECT resortId From Resort where resortShortName= ?";
        Logger.logDebug(TAG, sql);
        String iefStatus = null;
        Cursor cursor = null;
        try {
             cursor = database.rawQuery(sql, new String[]{resortSortname});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                 iefStatus = cursor.getString(cursor.getColumnIndex("resortId"));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, e.getMessage() + "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return iefStatus;
    }


    /**
     * Reads the short name and state by column position, so the SELECT list order must stay name
     * first, then state. A NULL in either column becomes the no_data string resource.
     */
    public ResortModel getResortModel(int resortId) {
        Logger.logVerbose(TAG, "getResortModel");
        String sql = "SELECT  resortShortName , state FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, sql);
        Cursor cursor = null;
        ResortModel resortModel = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String resortName = cursor.getString(0);
                    String resortLocation = cursor.getString(1);
                    if (resortName == null) {
                        resortName = context.getString(R.string.no_data);
                    }
                    if (resortLocation == null) {
                        resortLocation = context.getString(R.string.no_data);
                    }
                    // With several matching rows, the last one read wins. Null is returned only
                    // when no row matches or the read fails.
                    resortModel = new ResortModel(resortName, resortLocation);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, e.getMessage() + "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return resortModel;
    }

    /**
     * Returns every ReferOfferDetails row in cursor order. The list is empty when the table has no
     * rows or the read fails.
     */
    public ArrayList<ReferAndEarnPagerModel> getReferOfferDetails() {
        ArrayList<ReferAndEarnPagerModel> offer = new ArrayList<>();
        String OfferQuery = "SELECT * FROM ReferOfferDetails";
        Logger.logDebug(TAG, OfferQuery);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(OfferQuery, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ReferAndEarnPagerModel referAndEarnPagerModel = new ReferAndEarnPagerModel();
                String Offertitle = cursor.getString(cursor.getColumnIndex("OfferTitle"));
                String imageurl = cursor.getString(cursor.getColumnIndex("ImgURL"));
                String description = cursor.getString(cursor.getColumnIndex("OfferDescription"));
                referAndEarnPagerModel.title = Offertitle;
                referAndEarnPagerModel.imageUrl = imageurl;
                referAndEarnPagerModel.OfferDescription = description;
                offer.add(referAndEarnPagerModel);
                cursor.moveToNext();
            }
            // Closing here means the check in finally finds the cursor already closed and skips
            // it. That check only acts when an exception left the cursor open.
            cursor.close();
        } catch (Exception e) {
            Logger.logVerbose(TAG, e.getMessage() + "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return offer;
    }
    /**
     * Returns an empty string, not null, when no resort has this id. If the column itself is NULL,
     * getString yields null.
     */
    public String getResortName(int resortId) {
        Logger.logVerbose(TAG, "getResortName");
        String sql = "SELECT resortShortName FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, sql);
        Cursor cursor = null;
        String resortName = "";
        try {
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                resortName = cursor.getString(0);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, e.getMessage() + "");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return resortName;
    }

}
