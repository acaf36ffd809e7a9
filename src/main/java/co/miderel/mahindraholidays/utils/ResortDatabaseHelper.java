package co.miderel.mahindraholidays.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import co.miderel.mahindraholidays.models.AuthenticationJsonModel$RoomDetail;
import co.miderel.mahindraholidays.models.MyWishListModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.ResortDataNewModel;
import co.miderel.mahindraholidays.models.resortDetails.VideoLink;

import core.common.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import android.content.Context;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ReferAndEarnPagerModel;
import co.miderel.mahindraholidays.models.ReshapeDemandImageModel;
import co.miderel.mahindraholidays.models.ResortModel;
import co.miderel.mahindraholidays.models.resortDetails.ImageModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import java.util.HashMap;
import android.annotation.SuppressLint;
import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;
import co.miderel.mahindraholidays.models.UserReviewDataModelFromDb;
import co.miderel.mahindraholidays.models.BlackOutDatesModel;
import co.miderel.mahindraholidays.models.GetAllDropDownModel;
import co.miderel.mahindraholidays.models.SearchListModel;
import java.util.Collections;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.utils.tasks.MemberDataAsyncTask;

// SQLite query and insert methods for resort data, such as road info, room types,
// terrains, temperatures, offers and wish-list details.
public class ResortDatabaseHelper extends SQLiteOpenHelper {

    private static ResortDatabaseHelper resortDatabaseHelper = null;
    private static final String TAG = ResortDatabaseHelper.class.getSimpleName();

    /**
     * Application context. getResortModel uses it for the no_data string resource, and the
     * constructor and onUpgrade use it for preference writes.
     */
    private final Context context;

    private static ResortDatabaseHelper instance;
    /**
     * The one handle every query and insert runs on. The only shown code that assigns it is
     * insertStateData, which replaces it from getWritableDatabase when it is null or closed; every
     * other method uses it as it finds it. When it is null, query methods log and return their
     * defaults, and insert and clear methods without a try throw to the caller.
     */
    protected SQLiteDatabase database;
    private static final Object LOCK = new Object();
    /**
     * Absolute path of the database file. The constructor resolves it from the context and also
     * saves it to preferences.
     */
    private String dbPath;
    private int currentResortId;


    /**
     * Returns the resortTimeStamp text of the Resort row with the largest resortTimeStampMili. The
     * row is chosen by the millisecond column, but the text column is what comes back. Returns ""
     * when the table is empty or the query fails.
     */
    public String getLatestResortTimeStamp(){

        Logger.logVerbose(TAG,"getLatestResortTimeStampFromDB");

        String resortTimeStamp = "";
        Cursor mCursor = null;
        try {

            // DESC with LIMIT 1 keeps only the newest row, so the loop below runs at most once. In
            // SQLite, NULLs sort last in descending order, so a row with a NULL millisecond value
            // is picked only when no row has a value.
            String query1 = "SELECT resortTimeStamp,resortTimeStampMili FROM Resort ORDER BY resortTimeStampMili DESC LIMIT 1";

            Logger.logDebug(TAG,query1);

            mCursor = database.rawQuery(query1, null);
            mCursor.moveToFirst();

            // On an empty result, moveToFirst leaves the cursor after the last row. isAfterLast is
            // then true at once and the "" default is returned.
            while (!mCursor.isAfterLast()) {
                resortTimeStamp = mCursor.getString(mCursor.getColumnIndex("resortTimeStamp"));
                mCursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG,"" +e.getMessage());
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
        }

        return resortTimeStamp;
    }


    /**
     * Replaces the road routes of each resort in the list. For every resort, its ResortRoad rows
     * are deleted and one row per Road item is inserted with serial number, distance, duration and
     * road name, so a repeated sync still leaves one copy. A null list does nothing, and resorts
     * not in the list keep their rows.
     */
    public void insertResortRoadInfo(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertResortRoadInfoData");

        if (resorts != null) {
            for (int i = 0; i < resorts.size(); i++) {
                int resortId = resorts.get(i).Resort_id;
                // The delete runs before the null check on Road, so a resort sent with a null Road
                // list ends up with no routes stored. Each delete and insert runs as its own
                // statement, with no transaction around the loops.
                database.execSQL("DELETE  FROM ResortRoad where resortId = " + resortId);
                if (resorts.get(i).Road != null) {
                    for (int j = 0; j < resorts.get(i).Road.size(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("resortId", resortId);
                        cv.put("srNo", resorts.get(i).Road.get(j).SrNo);
                        cv.put("distance", resorts.get(i).Road.get(j).Distance);
                        cv.put("duration", resorts.get(i).Road.get(j).Duration);
                        cv.put("roadName", resorts.get(i).Road.get(j).RoadName);
                        database.insert("ResortRoad", null, cv);
                    }
                }
            }
        }
    }

    /**
     * Returns a VideoLink for each non-empty cityVideoUrl stored for the resort, in the order the
     * rows come back, each built with false as its second argument. An id with no rows, or a
     * failed query, gives an empty list, never null.
     */
    public ArrayList<VideoLink> getCityVideoUrls(int resortId) {

        final ArrayList<VideoLink> videoLinkList = new ArrayList<>();
        Cursor mCursor = null;
        String query1 = "SELECT cityVideoUrl FROM CityVideoTable WHERE resortId = " + resortId;

        Logger.logDebug(TAG, query1);

        try {


            mCursor = database.rawQuery(query1, null);
            mCursor.moveToFirst();

            while (!mCursor.isAfterLast()) {
                // Rows whose URL is empty are skipped. For example, three rows with one blank URL
                // give two links.
                if (!StringUtils.isEmpty(mCursor.getString(mCursor.getColumnIndex("cityVideoUrl")))) {
                    videoLinkList.add(new VideoLink(mCursor.getString(mCursor.getColumnIndex("cityVideoUrl")), false));
                }
                mCursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
        }

        return (videoLinkList);
    }

    /**
     * Returns the maritalstatus value of every row in MaritialStatusDropDownTable, which
     * insertMaritalStatusData fills and clearMaritalStatusDropDown empties. An empty table or a
     * failed query gives an empty list.
     */
    public ArrayList<String> getMaritalStatusList() {

        ArrayList<String> list = new ArrayList<>();
        Cursor mCursor = null;
        String query1 = "SELECT * FROM MaritialStatusDropDownTable";
        Logger.logDebug(TAG, query1);

        try {


            mCursor = database.rawQuery(query1, null);
            mCursor.moveToFirst();

            while (!mCursor.isAfterLast()) {
                list.add(mCursor.getString(mCursor.getColumnIndex("maritalstatus")));
                mCursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
        }

        return (list);
    }

    /**
     * Replaces the room type names of each resort: its ResortRoomType rows are deleted, then one
     * row is inserted per RoomType string. As with the road insert, a null RoomType list leaves
     * the resort with no room types, and a null resorts list does nothing.
     */
    public void insertRoomTypes(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertRoomTypeData");

        if (resorts != null) {
            for (int i = 0; i < resorts.size(); i++) {
                int resortId = resorts.get(i).Resort_id;
                database.execSQL("DELETE  FROM ResortRoomType where resortId = " + resortId);
                if (resorts.get(i).RoomType != null) {
                    for (int j = 0; j < resorts.get(i).RoomType.size(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("roomType", resorts.get(i).RoomType.get(j));
                        cv.put("resortId", resortId);
                        database.insert("ResortRoomType", null, cv);
                    }
                }
            }
        }
    }

    /**
     * Builds the wish-list model for one resort from its short name, terrain, state and status,
     * read from Resort and ResortTerrain. The city and image sub-queries are selected but not
     * read. Returns null when the query throws or the id does not parse as an int.
     */
    public MyWishListModel getWishListModel(String resortId)
    {
        Logger.logVerbose(TAG,"getMyWishListModel");
        // An empty id becomes "0", so six non-empty arguments are bound and parseInt below gets a
        // number.
        if(StringUtils.isEmpty(resortId))
            resortId = "0";
        MyWishListModel resortWishListModel = null;
        // Each scalar sub-query reads one column for the same resort
        String query = " SELECT " +
                "( SELECT cityName FROM ResortCity WHERE resortId = ? ) cityName , " +
                "( SELECT state FROM Resort WHERE resortId = ? ) state , " +
                "( SELECT resortShortName FROM Resort WHERE resortId = ? ) resortShortName , " +
                "( SELECT imageUrl FROM ResortAboutImages WHERE resortId = ? ) imageUrl , " +
                "( SELECT terrainName FROM ResortTerrain WHERE resortId = ?) terrainName," +
        "( SELECT status FROM Resort WHERE resortId = ? ) status";

        Logger.logDebug(TAG,query);

        Cursor cursor = null;
        try {
            // The same id fills all six placeholders. A SELECT made only of scalar sub-queries has
            // no FROM and always returns exactly one row, with NULL for each lookup that finds
            // nothing. So moveToFirst succeeds even for an unknown id, and the model is then built
            // with null strings. When a sub-query matches several rows, SQLite uses the first one,
            // so a resort with two terrains shows only one.
            cursor = database.rawQuery(query, new String[]{resortId, resortId, resortId, resortId, resortId, resortId});
            if (cursor.moveToFirst()) {
                String shortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String terrainName = cursor.getString(cursor.getColumnIndex("terrainName"));
                String stateName = cursor.getString(cursor.getColumnIndex("state"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                // parseInt throws NumberFormatException for an id such as "A1". The catch logs it
                // and the method returns null.
                resortWishListModel = new MyWishListModel(Integer.parseInt(resortId),shortName,terrainName,stateName,status);
            }
        }catch (Exception e)
        {
            Logger.logVerbose(TAG,""+e.getMessage());
        }finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return resortWishListModel;
    }


    /**
     * Updates or inserts room details for each resort: one RoomDetails row per resort id and room
     * type, holding the image URL, description and joined sub-descriptions. A null or empty list,
     * a null resort, or a resort with no roomsDetail does nothing. Room types that are missing
     * from a later sync are not removed.
     */
    public void insertRoomTypeDetails(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertRoomTypeDetails");

        if (resorts != null && resorts.size() > 0) {
            for (ResortDataNewModel.Resort resort : resorts) {
                if (resort != null && resort.roomsDetail != null && resort.roomsDetail.size() > 0) {
                    for (AuthenticationJsonModel$RoomDetail roomDetail : resort.roomsDetail) {
                        // A detail is stored only when the resort id is non-zero and the room
                        // type, image URL, description and sub-description list are all non-null.
                        // Any other detail is skipped without a log line.
                        if (resort.Resort_id != 0 && roomDetail.roomType != null && roomDetail.roomImageURL != null && roomDetail.roomDescription != null && roomDetail.roomSubDescription != null) {
                            ContentValues cv = new ContentValues();
                            cv.put("resortId", resort.Resort_id);
                            cv.put("roomType", roomDetail.roomType);
                            cv.put("roomImageUrl", roomDetail.roomImageURL);
                            cv.put("roomDescription", roomDetail.roomDescription);
                            // Sub-descriptions are stored as one string joined by "#$$#"
                            StringBuilder subDesc = new StringBuilder();
                            // Example: ["Sofa", "Balcony", "Wi-Fi"] is stored as
                            // Sofa#$$#Balcony#$$#Wi-Fi. A single item is stored as itself, and an
                            // empty list as "". getRoomSubDescription and getRoomDetails return
                            // the string still joined.
                            for (int i = 0; i < roomDetail.roomSubDescription.size(); i++) {
                                if (i == (roomDetail.roomSubDescription.size() - 1)) {
                                    subDesc.append(roomDetail.roomSubDescription.get(i));
                                } else {
                                    subDesc.append(roomDetail.roomSubDescription.get(i));
                                    subDesc.append("#$$#");
                                }
                            }
                            cv.put("roomSubDescription", subDesc.toString());
                            // The update matches on the bound room type and the concatenated
                            // resort id, and count is the number of rows changed. A new row is
                            // inserted only when nothing matched, so a repeated sync overwrites
                            // the stored row instead of adding a copy.
                            int count = database.update("RoomDetails", cv, "roomType = ? AND resortId = " + resort.Resort_id, new String[]{roomDetail.roomType});
                            if (count == 0) {
                                database.insert("RoomDetails", null, cv);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the nonOperationalMessage of the Resort row for the id. It is "" when no row matches
     * or the query fails, and null when the row holds NULL, because getString returns null for a
     * NULL column.
     */
    public String getNonOperationalMessage(String resortId) {

        Logger.logVerbose(TAG, "getNonOperationlMsg");

        String nonOperationalMessage = "";
        Cursor mCursor = null;

        String query1 = "SELECT nonOperationalMessage From Resort where resortId = ?";
        Logger.logDebug(TAG, query1);

        try {


            // String.valueOf on a null String gives the text "null", so a null id is bound as that
            // text rather than as a null argument.
            mCursor = database.rawQuery(query1, new String[]{String.valueOf(resortId)});
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                nonOperationalMessage = mCursor.getString(mCursor.getColumnIndex("nonOperationalMessage"));
                mCursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
        }

        return (nonOperationalMessage);
    }

    /**
     * Replaces the Temperature rows of each resort with one row per item, copying the summer,
     * winter and monsoon values. getResortDetails reads back one summer and one winter value per
     * resort through scalar sub-queries, so when there are several items only one is shown there.
     */
    public void insertSeasonTemperatures(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertSeasonTemperatureFromAsset");

        if (resorts != null) {
            for (int i = 0; i < resorts.size(); i++) {
                int resortId = resorts.get(i).Resort_id;
                database.execSQL("DELETE  FROM Temperature where resortId = " + resortId);
                if (resorts.get(i).Temperature != null) {
                    for (int j = 0; j < resorts.get(i).Temperature.size(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("resortId", resortId);
                        cv.put("SummerSeason", resorts.get(i).Temperature.get(j).Summer);
                        cv.put("WinterSeason", resorts.get(i).Temperature.get(j).Winter);
                        cv.put("MonsoonSeason", resorts.get(i).Temperature.get(j).Monsoon);
                        database.insert("Temperature", null, cv);

                    }
                }
            }
        }
    }

    /**
     * Returns CheckInToDate for the offer at the resort, or "" when there is none or the query
     * fails. When the offer is stored more than once for the resort, the loop keeps the last row's
     * value.
     */
    public String getOfferEndDate(String offerIds, int resortId) {

        Logger.logVerbose(TAG, "getOfferEndDate");

        String offerToDate = "";

        Cursor mCursor = null;
        String query1 = "SELECT CheckInToDate FROM OffersTable WHERE resortId = " + resortId + " AND offerId = ?";
        Logger.logDebug(TAG, query1);

        try {

            // offerIds is bound as one value, so it is compared as a single offer id. A
            // comma-separated list is compared as one whole string.
            mCursor = database.rawQuery(query1, new String[]{String.valueOf(offerIds)});
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                offerToDate = mCursor.getString(0);
                mCursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
        }

        return offerToDate;
    }

    /**
     * Replaces each resort's ResortTerrain rows with one row per Terrain name, using the same
     * delete-then-insert steps as the road and room type inserts. A null Terrain list leaves the
     * resort with no terrain.
     */
    public void insertTerrains(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertTerrainData");

        if (resorts != null) {
            for (int i = 0; i < resorts.size(); i++) {
                int resortId = resorts.get(i).Resort_id;
                database.execSQL("DELETE  FROM ResortTerrain where resortId = " + resortId);
                if (resorts.get(i).Terrain != null) {
                    for (int j = 0; j < resorts.get(i).Terrain.size(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("terrainName", resorts.get(i).Terrain.get(j));
                        cv.put("resortId", resortId);
                        database.insert("ResortTerrain", null, cv);
                    }
                }
            }
        }
    }

    /**
     * Returns one calendar offer model per offer id that is valid today at the resort, reading
     * every OffersTable column the model needs. An empty list comes back when no offer is valid or
     * the query fails. An exception partway through keeps the models built so far.
     */
    public List<OfferForAvailabilityCalendarModel> getOffersForResort(int resortId)
    {
        Logger.logVerbose(TAG,"getOfferForResort");
        // Today is formatted as yyyy-MM-dd in the US locale, so its digits are ASCII whatever the
        // device language. BETWEEN then compares text, which follows date order only when
        // ValidFrom and ValidTo are stored in the same zero-padded form. Both ends are inclusive,
        // so an offer is still listed on its ValidTo day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String todaysDate = sdf.format(new Date());
        List<OfferForAvailabilityCalendarModel> list = new ArrayList<>();
        // GROUP BY offerId folds an offer stored several times for the resort into one row. With
        // SELECT *, SQLite fills the other columns from one of the grouped rows.
        String query1 = "SELECT *  FROM OffersTable WHERE resortId = " + resortId + " AND '" + todaysDate
                + "' BETWEEN  ValidFrom AND ValidTo GROUP BY offerId";

        Logger.logDebug(TAG, query1);

        Cursor cur = null;

        Log.d("AvlOffer",query1);
        try {
            cur = database.rawQuery(query1, null);
            cur.moveToFirst();
            while (!cur.isAfterLast()){
                String offerId = cur.getString(cur.getColumnIndex("offerId"));
                String offerTitle = cur.getString(cur.getColumnIndex("offerTitle"));
                String offerType = cur.getString(cur.getColumnIndex("offerType"));
                String promoCode = cur.getString(cur.getColumnIndex("Promocode"));
                String personTravelling = cur.getString(cur.getColumnIndex("PersonTravelling"));
                String validFrom = cur.getString(cur.getColumnIndex("ValidFrom"));
                String validTo = cur.getString(cur.getColumnIndex("ValidTo"));
                String checkInFromDate = cur.getString(cur.getColumnIndex("CheckInFromDate"));
                String checkInToDate = cur.getString(cur.getColumnIndex("CheckInToDate"));
                String offerDescription = cur.getString(cur.getColumnIndex("OfferDescription"));
                String minValue = cur.getString(cur.getColumnIndex("MinValue"));
                String maxValue = cur.getString(cur.getColumnIndex("MaxValue"));
                String bookedRoom = cur.getString(cur.getColumnIndex("BookedRoom"));
                String freeRoom = cur.getString(cur.getColumnIndex("FreeRoom"));
                String flagValue = cur.getString(cur.getColumnIndex("flagValue"));
                String thumbLines = cur.getString(cur.getColumnIndex("Thumblines"));
                String creProfileId = cur.getString(cur.getColumnIndex("CreProfileID"));

                boolean isNonStandardscrollView = true;
                boolean isStatic_wAOff = false;

                String childResortIdId = null;
                String childFreeNights = null;
                // The flag passed third to the model is true when the type is missing or is
                // anything other than Regular or Exclusive, ignoring case, and false for those
                // two. For example, Special gives true and exclusive gives false.
                if (StringUtils.isEmpty(offerType) || !(offerType.equalsIgnoreCase("Regular") || offerType.equalsIgnoreCase("Exclusive"))) {
                    isNonStandardscrollView = true;
                } else if(offerType.equalsIgnoreCase("Regular") || offerType.equalsIgnoreCase("Exclusive"))
                {
                    isNonStandardscrollView = false;
                }
                // Static overrides the first check: the flag becomes false, isStatic_wAOff becomes
                // true, and the child resort id and free nights stored by the static pass of
                // insertOffers are read. For every other type these two values stay null.
                if (!StringUtils.isEmpty(offerType) && offerType.equalsIgnoreCase("Static")) {
                    isNonStandardscrollView = false;
                    isStatic_wAOff = true;
                    childResortIdId = cur.getString(cur.getColumnIndex("childResortIdId"));
                    childFreeNights = cur.getString(cur.getColumnIndex("childFreeNights"));
                }

                // The last constructor argument is always false here.
                OfferForAvailabilityCalendarModel offerForResort = new OfferForAvailabilityCalendarModel(
                        offerId, offerTitle, isNonStandardscrollView ,promoCode,
                        personTravelling,validFrom,validTo,
                        checkInFromDate,checkInToDate,offerDescription,
                        minValue,maxValue,bookedRoom,
                        freeRoom,flagValue,thumbLines,
                        creProfileId,isStatic_wAOff,childResortIdId,childFreeNights,false);
                list.add(offerForResort);
                cur.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG,""+e.getMessage());
        }finally {
            if (cur != null && !cur.isClosed())
                cur.close();
        }
        return list;
    }

    /**
     * Returns resortShortName for each Resort row that passes the filter, in table order. Returns
     * an empty list on failure.
     */
    public List<String> getResortShortNames() {

        ArrayList<String> resortNames = new ArrayList<>();
        Cursor mCursor = null;

        // AND binds tighter than OR, and NULL <> '' is not true, so the condition reduces to
        // resortShortName IS NOT NULL. Rows with an empty-string name are returned, and the
        // full-name test never removes a row.
        String query1 = "SELECT  resortShortName FROM Resort where resortShortName IS NOT NULL OR resortShortName <> '' AND resortFullName IS NOT NULL";
        Logger.logDebug(TAG, query1);

        try {


            mCursor = database.rawQuery(query1, null);
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                resortNames.add(mCursor.getString(mCursor.getColumnIndex("resortShortName")));
                mCursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
        }

        return (resortNames);
    }

    /**
     * Returns CheckInFromDate for the offer at the resort, or "" when there is none. Like
     * getOfferEndDate, it binds the offer id, concatenates the int resort id and keeps the last
     * row when several match.
     */
    public String getOfferStartDate(String offerIds, int resortId) {

        Logger.logVerbose(TAG, "getOfferStartDate");

        String offerFromDate = "";

        Cursor mCursor = null;
        String query1 = "SELECT CheckInFromDate FROM OffersTable WHERE resortId = " + resortId + " AND offerId = ?";
        Logger.logDebug(TAG, query1);

        try {

            mCursor = database.rawQuery(query1, new String[]{String.valueOf(offerIds)});
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                offerFromDate = mCursor.getString(0);
                mCursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
        }

        return offerFromDate;
    }

    public interface Callback2 {
        public void onFinished();
    }

    /**
     * Builds the demand-image model of an active resort from its name, the count of offers valid
     * today, its terrain and its state. City and image are selected but not used. Returns null for
     * a resort whose status is not Active, for an unknown id, or on failure.
     */
    public ReshapeDemandImageModel getReshapeDemandImageModel(int resortId) {
        Logger.logVerbose(TAG, "ReshapeDemandImageModel");
        // Seven scalar sub-queries return one row. The column named offerType is a COUNT of the
        // resort's OffersTable rows with today between ValidFrom and ValidTo. It does not group by
        // offer id, so an offer stored twice counts twice.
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
                    // Example: two offer rows for the resort that are valid today give 2, and none
                    // give 0, since COUNT is never NULL.
                    int mOfferType = cursor.getInt(cursor.getColumnIndex("offerType"));
                    String mTerrainName = cursor.getString(cursor.getColumnIndex("terrainName"));
                    String mState = cursor.getString(cursor.getColumnIndex("state"));
                    String status=cursor.getString(cursor.getColumnIndex("status"));


                    if (mResortShortName == null) {
                        mResortShortName = "NO Resort";
                    }
                    // For an unknown id the status is NULL, equalsIgnoreCase on it throws, and the
                    // catch leaves the model null. A status such as Inactive also leaves it null.
                    // The terrain fallback is applied only on the Active path.
                    if(status.equalsIgnoreCase("Active")) {
                        if (mTerrainName == null) {
                            mTerrainName = "NO Terrain";
                        }
                        model = new ReshapeDemandImageModel(mResortShortName, mOfferType, mTerrainName, mState);
                    }
                    // Returns right after the first row. The query yields only one row, so the
                    // loop body runs once either way.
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
     * Returns an ImageModel for every ResortAboutImages row of the resort. The detail and list
     * lookups elsewhere take only one image, through a scalar sub-query. No rows, or a failed
     * query, gives an empty list.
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
        // Id 19 is answered without the database: the name, short name and city are fixed values,
        // and the image and message are empty strings.
        if (resortId == 19){
            HashMap<String, String> detailInBriefModel = new HashMap<>();
            detailInBriefModel.put("RESORT_NAME", "Club Mahindra Club Mahindra");
            detailInBriefModel.put("RESORT_SHORT_NAME", "Club Mahindra Club Mahindra");
            detailInBriefModel.put("RESORT_IMAGE", "");
            detailInBriefModel.put("GOVRULE_MSG", "");
            detailInBriefModel.put("RESORT_CITY","Tungi");
            return detailInBriefModel;
        }
        // resortShortName appears twice in the SELECT list, so RESORT_NAME and RESORT_SHORT_NAME
        // always get the same value.
        String sql = "SELECT ( SELECT resortShortName FROM Resort WHERE resortId = " + resortId + " ) resortShortName , ( SELECT imageUrl FROM ResortAboutImages WHERE resortId = " + resortId + " ) imageUrl , ( SELECT resortShortName FROM Resort WHERE resortId = " + resortId +" ) resortShortName , ( SELECT GovRuleMsg FROM Resort WHERE resortId = " + resortId +" ) GovRuleMsg , ( SELECT cityName FROM ResortCity WHERE resortId = "+ resortId + " ) cityName";
        Logger.logDebug(TAG, sql);
        Cursor cursor = null;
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
                // The scalar-sub-query form always yields one row, so a successful query always
                // builds the map, with null values for lookups that find nothing. The method
                // returns null only when the query throws.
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
     * Fills a ResortInfo from twelve scalar sub-queries over Resort, ResortAboutImages,
     * ResortCity, ResortLatLong and Temperature. imageUrl is selected but never set, and the
     * current temperature is always set to "". A new ResortInfo is returned even when the query
     * fails, holding whatever setters ran before the exception.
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
     * Returns, as text, the resortId of the Resort row whose short name equals the argument, or
     * the last such row if several share the name. Returns null when none matches or the query
     * fails. Binding a null name throws inside rawQuery, and the catch turns that into null.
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
     * Returns the resort's name and state as a ResortModel, replacing a NULL in either with the
     * no_data string resource. Column 0 is the name and column 1 the state, in SELECT order. With
     * no Resort row for the id, the loop never runs and null is returned.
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
     * Maps every ReferOfferDetails row to a pager model with title, image URL and description. The
     * OfferType stored by insertReferOfferDetails is not read. The cursor is closed at the end of
     * the try; the check in finally stops a second close and still closes it after an exception.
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
     * Returns the resort's short name. It is "" when no row matches or the query fails, and null
     * when the stored name is NULL. getResortShortNameById runs the same query.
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


    // Returns the resort's short name; the city name is selected but not read.
    public String getResortLabel(String resortId) {
        // An empty id becomes "0", so both placeholders get a non-empty value.
        if (StringUtils.isEmpty(resortId)) {
            resortId = "0";
        }
        String selectQuery = " SELECT ( SELECT resortShortName FROM Resort WHERE resortId = ? ) resortShortName "
                + ",  ( SELECT cityName FROM ResortCity WHERE resortId = ? ) cityName";

        Logger.logDebug(TAG, selectQuery);
        Cursor cursor = null;
        String resortShortName = null;

        try {

            // The scalar-sub-query form always returns one row. The result is null only when the
            // resort has no row, its name is NULL, or the query fails.
            cursor = database.rawQuery(selectQuery, new String[]{resortId, resortId});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                String resortShortname = cursor.getString(cursor.getColumnIndex("resortShortName"));
                resortShortName = resortShortname;
                cursor.moveToNext();
            }

            // This return and the one after the try give the same value, and the finally closes
            // the cursor on both paths.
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

    /**
     * Returns the distinct regions of active resorts, trimmed, without NULLs. Returns an empty
     * list on failure.
     */
    public List<String> getRegions() {
        List<String> regionList = new ArrayList<>();

        // GROUP BY compares exact values, so regions that differ only in case or in surrounding
        // spaces form separate groups. After trimming, "North" and "North " both come back as
        // "North", so the list holds it twice.
        String selectQuery = "SELECT  region FROM Resort WHERE status = 'Active' GROUP BY  region";

        Logger.logDebug(TAG, selectQuery);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                String region = cursor.getString(cursor.getColumnIndex("region"));
                // A NULL region is skipped rather than added.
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

    /**
     * Returns the resort's short name and state joined by "@", or null when no row matches.
     */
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
            while (!cursor.isAfterLast()) {
                // Example: name Alpha and state Beta give Alpha@Beta. A NULL part appears as the
                // text "null", because Java string concatenation converts it that way.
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

    /**
     * Builds a list item for one resort id with name, city, terrain, state, region and status. It
     * never returns null: a null or empty id, a failed query, or no model built all give a model
     * from the no-argument constructor.
     */
    public ResortListItemModel getResortDetails(String Id) {
        Logger.logVerbose(TAG, "getAllResorts");
        List<String> resortIds = new ArrayList<>();
        ResortListItemModel resortListItemModel = null;
        Cursor cursor = null;
        if (Id != null && !Id.isEmpty()) {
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
                // All seven placeholders take the id. Because the one-row scalar form makes
                // moveToFirst succeed for any id, an unknown id yields a model with null fields
                // rather than the empty fallback.
                cursor = database.rawQuery(selectQuery, new String[]{Id, Id, Id, Id, Id, Id, Id});
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                        String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        String status = cursor.getString(cursor.getColumnIndex("status"));
                        // A missing or empty city falls back to the state. For example, no
                        // ResortCity row and state Beta show Beta as the location.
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
        // resortListItemModel is non-null whenever the query reached moveToFirst, so the empty
        // model is only used for a blank id or an exception.
        if (resortListItemModel != null)
            return resortListItemModel;
        else
            return new ResortListItemModel();
    }

    /**
     * Returns the short name for a string id, mapping an empty id to "0". Returns "" when no row
     * matches or on failure. getResortShortNameById does the same for an int id, concatenated
     * instead of bound.
     */
    public String getResortShortName(String resortId) {
        if (StringUtils.isEmpty(resortId)) {
            resortId = "0";
        }
        String selectQuery = "SELECT * FROM Resort WHERE resortId = ?";
        Logger.logDebug(TAG, selectQuery);
        Cursor cursor = null;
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
     * Empties CityDropDownTable. Unlike the other clear methods, a failure here is logged instead
     * of being passed to the caller.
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
        // Works in two steps: the active ids are read first, then one query per id builds its list
        // item, so the number of queries grows with the number of active resorts. The list follows
        // the order of this first query, which has no ORDER BY.
        String selectQuery = "SELECT  resortId FROM Resort WHERE status = 'Active'";

        Logger.logDebug(TAG, selectQuery);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                String id = String.valueOf(cursor.getInt(cursor.getColumnIndex("resortId")));
                resortIds.add(id);

                cursor.moveToNext();
            }
            cursor.close();
            if (resortIds.size() > 0) {
                for (int i = 0; i < resortIds.size(); i++) {
                    String Id = resortIds.get(i);
                    // Each id comes from the integer resortId column, so concatenating it into the
                    // SQL gives a plain number.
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
                        if (StringUtils.isEmpty(cityName))
                            cityName = state;
                        String region = (cursor1.getString(cursor1.getColumnIndex("region")));
                        String terrain = (cursor1.getString(cursor1.getColumnIndex("terrainName")));
                        ResortListItemModel resortListItemModel = new ResortListItemModel(resortShortName, cityName, terrain, Id);
                        resortListItemModel.setResortState(state);
                        resortListItemModel.setResortRegion(region);
                        // Resorts with an empty short name are left out. State and region are set
                        // on these items but status is not. The city falls back to the state, as
                        // in the single-resort lookup.
                        if (!StringUtils.isEmpty(resortShortName))
                            resortModelsList.add(resortListItemModel);
                    }
                    // Each per-id cursor is closed before the next id is queried.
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

    /**
     * Range is the lint check that flags getColumnIndex results that may be -1; suppressing it
     * changes nothing at run time. The method returns the resort's region and country in a new
     * ResortInfo, with nulls for an unknown id and an empty object on failure.
     */
    @SuppressLint("Range")
    public ResortInfo getResortRegionAndCountry(int resortId) {
        Logger.logVerbose(TAG, "getResortRegionByResortId");
        ResortInfo resortInfo = new ResortInfo();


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
     * Empties CountryDropDownTable. Any exception from execSQL reaches the caller, as it does in
     * the marital status, service location and state clear methods.
     */
    public void clearCountryDropDown() {

        String selectQuery = "delete from CountryDropDownTable";
        database.execSQL(selectQuery);
    }

    /**
     * Returns the short name for an int id. It is "" when no row matches or on failure, and null
     * when the stored name is NULL.
     */
    public String getResortShortNameById(int resortId) {

        Logger.logVerbose(TAG, "getResortShortName");
        String selectQuery = "SELECT resortShortName FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, selectQuery);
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

    public void clearMaritalStatusDropDown() {
        String selectQuery = "delete from MaritialStatusDropDownTable";
        database.execSQL(selectQuery);
    }

    /**
     * Builds list items for the given ids, in the order given, with one query per id. An id is
     * left out when its city or short name is missing or empty. Unlike getAllResorts there is no
     * fallback from city to state, so a resort without a ResortCity row never appears. A null list
     * gives an empty result, and an id listed twice appears twice.
     */
    public List<ResortListItemModel> getResortsByIds(ArrayList<String> mExclusionResort) {
        Logger.logVerbose(TAG, "getAllResorts");
        List<ResortListItemModel> resortModelsList = new ArrayList<>();
        if (mExclusionResort != null) {
            for (int i = 0; i < mExclusionResort.size(); i++) {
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
                    // moveToFirst is always true for this one-row form, so it is the city and name
                    // checks below that leave unknown ids out.
                    if (cursor.moveToFirst()) {

                        String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                        String resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        String region = (cursor.getString(cursor.getColumnIndex("region")));
                        String terrain = (cursor.getString(cursor.getColumnIndex("terrainName")));
                        ResortListItemModel resortListItemModel = new ResortListItemModel(resortShortName, cityName, terrain, Id);
                        resortListItemModel.setResortState(state);
                        resortListItemModel.setResortRegion(region);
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

	public interface Callback {
		void onComplete();
	}

	/**
	 * Returns the ResortType text for the id. Returns null when no row matches, the value is NULL,
	 * or the query fails. isSpecialResort and isEcResort compare the same column through
	 * queryResortColumn.
	 */
	public String getResortType(String currResortId) {
		Logger.logVerbose(TAG,"getResortTypeFromResortId");
		String selectQuery = "SELECT ResortType FROM Resort WHERE resortId = ?";

		Logger.logDebug(TAG, selectQuery);

		String resortType = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, new String[]{currResortId});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resortType = cursor.getString(cursor.getColumnIndex("ResortType"));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.logVerbose(TAG,""+e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return resortType;
	}

	/**
	 * Builds the review summary model from the resort's short name, city and country. The image
	 * sub-query is selected but not read.
	 */
	public UserReviewDataModelFromDb getResortSummary(String reshape_resortId) {
		Logger.logVerbose(TAG, "ReshapeDemandImageModel");
		if (StringUtils.isEmpty(reshape_resortId)) {
			return null;
		}
		String resortShortName = null;
		String cityName = null;
		String countryName = null;
		String selectQuery = " SELECT ( SELECT resortShortName FROM Resort WHERE resortId = ?"
				+ " ) resortShortName ,  ( SELECT cityName FROM ResortCity WHERE resortId = ?"
				+ " ) cityName ,  ( SELECT state FROM Resort WHERE resortId = ?"
				+ " ) state ,  ( SELECT country FROM Resort WHERE resortId = ?"
				+ " ) country ,  ( SELECT imageUrl FROM ResortAboutImages WHERE resortId = ?"
				+ " ) imageUrl";

		Logger.logDebug(TAG, selectQuery);
		Cursor cursor = null;
		UserReviewDataModelFromDb userReviewDataModelFromDb=null;
		try {
			cursor = database.rawQuery(selectQuery, new String[]{reshape_resortId, reshape_resortId,
					reshape_resortId, reshape_resortId, reshape_resortId});

			// The scalar form always yields a row, so a non-empty but unknown id still builds a
			// model, with the fixed fallback name and empty city and country. null comes back only
			// for an empty id or a failed query.
			if (cursor != null && cursor.moveToFirst()) {
				resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
				cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				countryName = cursor.getString(cursor.getColumnIndex("country"));
				// The state is read but not used in the model
				cursor.getString(cursor.getColumnIndex("state"));
				if(resortShortName == null) {
					resortShortName = "Former Sunvale Resort";
				}
				if(cityName == null) {
					cityName = "";
				}
				if(countryName == null) {
					countryName = "";
				}
				userReviewDataModelFromDb = new UserReviewDataModelFromDb(resortShortName, cityName, countryName);
			}
		} catch (Exception e) {
			Logger.logVerbose(TAG, "" + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return userReviewDataModelFromDb;
	}

	/**
	 * Returns the room description for the resort and room type. It is "NA" when no RoomDetails
	 * row matches or the query fails, and null if the stored description is NULL. A null roomType
	 * is bound as the text "null" through String.valueOf.
	 */
	public String getRoomDescription(int resortId, String roomType) {
		String selectQuery  = "SELECT roomDescription FROM RoomDetails WHERE resortId = " + resortId + " AND roomType= ?";
		String selectRoomDescription = "NA";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(roomType)});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				selectRoomDescription = cursor.getString(cursor.getColumnIndex("roomDescription"));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.logVerbose(TAG,""+e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return selectRoomDescription;
	}

	/**
	 * Returns the ids of all active resorts as strings, in the order the query returns them.
	 * Returns an empty list on failure.
	 */
	public List<String> getAllResortIds() {
		Logger.logVerbose(TAG,"getAllResortId");
		List<String> resortIdsList = new ArrayList<String>();
		String selectQuery = "SELECT  resortId FROM Resort WHERE status = 'Active'";
		Logger.logDebug(TAG, selectQuery);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
				String resortName = String.valueOf(resortId);
				resortIdsList.add(resortName);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.logVerbose(TAG,""+e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return resortIdsList;
	}

	/**
	 * Returns the description, subDescription and RESORT_IMAGE of the matching RoomDetails row.
	 * The map starts empty, so no match yields an empty map rather than null. subDescription stays
	 * joined with #$$#, as insertRoomTypeDetails stores it.
	 */
	public HashMap<String, String> getRoomDetails(int resortId, String roomType) {
		HashMap<String, String> roomDetailMap = new HashMap<String, String>();
		String selectQuery = "SELECT * FROM RoomDetails WHERE resortId = " + resortId + " AND roomType= ?";
		Logger.logDebug(TAG,selectQuery);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(roomType)});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String mRoomDescription = cursor.getString(cursor.getColumnIndex("roomDescription"));
				String mRoomSubDescription = cursor.getString(cursor.getColumnIndex("roomSubDescription"));
				String mRoomImageUrl = cursor.getString(cursor.getColumnIndex("roomImageUrl"));

				// A fresh map per row, so only the last row is returned
				roomDetailMap = new HashMap<String, String>();

				// Add Value to Key Values
				roomDetailMap.put("description", mRoomDescription);
				roomDetailMap.put("subDescription", mRoomSubDescription);
				roomDetailMap.put("RESORT_IMAGE", mRoomImageUrl);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.logVerbose(TAG,""+e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return roomDetailMap;
	}

	public void clearServiceLocationDropDown() {
		database.execSQL("delete from ServiceLocationDropDownTable");
	}


	/**
	 * Returns list items for the ids in resourtIds whose terrain equals, ignoring case, the
	 * terrain of the resort whose id is passed as terrain. That second argument is used as a
	 * resort id: its ResortTerrain row gives the terrain name to match.
	 */
	@SuppressWarnings("ConstantConditions")
    public List<ResortListItemModel> getResortsForTerrain(ArrayList<String> resourtIds,String terrain) {
		Logger.logVerbose(TAG,"getAllResorts");
		// An empty argument becomes "0" before it is bound.
		if(StringUtils.isEmpty(terrain)){
			terrain = "0";
		}

		String resortId = terrain;
		String getResortQuery  = "SELECT terrainName FROM ResortTerrain WHERE resortId = ?";
		Logger.logDebug(TAG, getResortQuery);
		Cursor cursor = null;
		// Stays "" when the resort has no terrain row or the lookup fails. Then only ids whose
		// terrain is the empty string would match, because NULL terrains are skipped below.
		String terrain_name="";
		try {
			cursor = database.rawQuery(getResortQuery, new String[]{resortId});
			if(cursor.moveToFirst()) {
				 terrain_name = cursor.getString(cursor.getColumnIndex("terrainName"));
			}
		} catch (Exception e) {
			Logger.logVerbose(TAG,""+e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

        List<ResortListItemModel> resortInfoModalList = new ArrayList<ResortListItemModel>();

		// resourtIds is read outside any try, so a null list throws NullPointerException to the
		// caller.
		for (int i=0; i<resourtIds.size(); i++) {
			String resortIdAdd =resourtIds.get(i);
			String selectQuery = " SELECT ( SELECT cityName FROM ResortCity WHERE resortId = ?"
					+ " ) cityName , ( SELECT state FROM Resort WHERE resortId = ?"
					+ " ) state ,  ( SELECT resortShortName FROM Resort WHERE resortId = ?"
					+ " ) resortShortName , ( SELECT imageUrl FROM ResortAboutImages WHERE resortId = ?"
					+ " ) imageUrl , ( SELECT terrainName FROM ResortTerrain WHERE resortId = ?"
					+ ") terrainName";

			Logger.logDebug(TAG, selectQuery);
			Cursor cursorNew = null;
			try {
				cursorNew = database.rawQuery(selectQuery, new String[]{resortIdAdd, resortIdAdd,
						resortIdAdd, resortIdAdd, resortIdAdd});
				// A continue inside the try still runs the finally block, so the cursor is closed
				// for skipped ids too.
				if (!cursorNew.moveToFirst()) continue;

				String resortCityName = cursorNew.getString(cursorNew.getColumnIndex("cityName"));
				String resortName = cursorNew.getString(cursorNew.getColumnIndex("resortShortName"));
				String resortState = cursorNew.getString(cursorNew.getColumnIndex("state"));
				String terrainName = cursorNew.getString(cursorNew.getColumnIndex("terrainName"));
				Logger.logInfo("values","resort id, terrain "+resortIdAdd+terrainName);
				// An id with no ResortTerrain row gets a NULL terrain from the sub-query and is
				// skipped here.
				if (terrainName == null) continue;

				// Only resorts sharing the current resort's terrain; the current resort goes first
				if (terrainName.equalsIgnoreCase(terrain_name)) {


					// Example: ids ["5", "7", "9"] that all share the terrain, with "7" passed as
					// the current id, give the order 7, 5, 9. The id test compares text, so "07"
					// does not count as 7. Only the other resorts get their state set.
					if (resortIdAdd.equalsIgnoreCase(resortId)) {

						ResortListItemModel resortListItemModel = new ResortListItemModel(resortName, resortCityName, terrainName, resortIdAdd);
						resortInfoModalList.add(0, resortListItemModel);
					} else {
						ResortListItemModel resortListItemModel = new ResortListItemModel(resortName, resortCityName, terrainName, resortIdAdd);
						resortListItemModel.setResortState(resortState);
						resortInfoModalList.add(resortListItemModel);
					}
				}

			} catch (Exception e) {
				Logger.logVerbose(TAG,""+e.getMessage());
			} finally {
				if (cursorNew != null && !cursorNew.isClosed()) {
					cursorNew.close();
				}
			}
		}
		return resortInfoModalList;
	}

	/**
	 * Returns the roomImageUrl for the resort and room type, or "" when no row matches or the
	 * query fails. When several rows match, the last one wins.
	 */
	public String getRoomImageUrl(int resortId, String roomType) {
		String selectQuery  = "SELECT roomImageUrl FROM RoomDetails WHERE resortId = " + resortId + " AND roomType= ?";
		String selectRoomImageUrl = "";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(roomType)});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				selectRoomImageUrl = cursor.getString(cursor.getColumnIndex("roomImageUrl"));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.logVerbose(TAG,""+e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return selectRoomImageUrl;
	}

	/**
	 * Returns the stored sub-description, still joined with #$$#. Returns "NA" when no row matches
	 * or the query fails.
	 */
	public String getRoomSubDescription(int resortId, String roomType) {
		String selectQuery  = "SELECT roomSubDescription FROM RoomDetails WHERE resortId = " + resortId + " AND roomType= ?";
		String selectRoomSubDescription = "NA";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(roomType)});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				selectRoomSubDescription = cursor.getString(cursor.getColumnIndex("roomSubDescription"));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.logVerbose(TAG,""+e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return selectRoomSubDescription;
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
            // Running two queries places international resorts after all others, however their
            // region sorts. UPPER makes both the region test and the ordering ignore case. Rows
            // with a NULL region satisfy neither test, so they appear in neither half.
            String selectRolledDays1 = "SELECT * FROM Resort WHERE UPPER(region) != 'INTERNATIONAL' AND status = 'Active' " +
                    "ORDER BY UPPER(region) ,UPPER(resortShortName)";
            String selectRolledDays2 = "SELECT * FROM Resort WHERE UPPER(region) = 'INTERNATIONAL' AND status = 'Active' " +
                    "ORDER BY UPPER(region) ,UPPER(resortShortName)";

            Logger.logDebug(TAG, selectRolledDays1);
            Logger.logDebug(TAG, selectRolledDays2);

            // Each half has its own try, so when the first query fails the second still runs and
            // its resorts are returned on their own.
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
                    // each group stays sorted within itself. region is never set here, though, so no
                    // header is added: SearchFragment puts the resorts under its own region headers.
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

                // Because no header is ever added, the whole half is added here in one sort by
                // COMPARE_BY_NAME. The final order therefore follows that comparator rather than
                // the query's region order.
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
                String region = "";

                // The first cursor was already closed in the inner finally before this variable is
                // reused.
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
            // In normal runs both inner finally blocks have already closed their cursors, so this
            // outer check finds the cursor closed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return searchListModelArrayList;
    }

    /**
     * Returns the season index for the date at the resort: Purple 0, Red 1, White 2, Blue 3. Any
     * other name, a NULL, no matching row, or a failure gives 4. For example, a date inside a Red
     * range gives 1. If ranges overlap, only the first matching row counts.
     */
    @Deprecated
    public int getSeason(String destinationDate, int resortId) {
        Logger.logVerbose(TAG, "getSeasonForAResortForADate");
        Cursor cursor = null;
        // The date is bound as a query argument
        String selectRolledDays = "SELECT Season FROM SeasonData WHERE resortId = " + resortId +
                " AND ? BETWEEN  SeasonStart AND SeasonEnd";
        int returnValue = 4;

        try {
            Logger.logDebug(TAG, selectRolledDays);
            cursor = database.rawQuery(selectRolledDays, new String[]{destinationDate});
            if (cursor != null) {
                // With no matching row, moveToFirst leaves no current row, getString throws, and
                // the catch keeps the default 4. BETWEEN compares text, so destinationDate follows
                // date order only if it uses the same format as SeasonStart and SeasonEnd.
                cursor.moveToFirst();
                String seasonValue = cursor.getString(cursor.getColumnIndex("Season"));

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

    /**
     * Empties StateDropDownTable. An exception reaches the caller.
     */
    public void clearStateDropDown() {
        database.execSQL("delete from StateDropDownTable");
    }

    /**
     * Returns the servicelocation value of each row in ServiceLocationDropDownTable, or an empty
     * list on failure.
     */
    public ArrayList<String> getServiceLocations() {
        Cursor cursor = null;
        ArrayList<String> contactUsList = new ArrayList<>();
        String selectRolledDays = "SELECT * FROM ServiceLocationDropDownTable";
        Logger.logDebug(TAG, selectRolledDays);

        try {
            cursor = database.rawQuery(selectRolledDays, null);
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
     * Builds the same list as getAllResortsByRegion, with a region header at each change of region
     * and one before the first international resort.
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

                    // region is set on every row below, so a header is added at each change of
                    // region after the first row, and the first region gets none. For example,
                    // regions East, East, North give the two East resorts sorted by name, then a
                    // NORTH header, then the North resort.
                    if (!StringUtils.isEmpty(region) && !(region.trim().toLowerCase().equals(regName.trim().toLowerCase()))) {

                        SearchListModel searchListModel = new SearchListModel(regName.toUpperCase(), true,
                                false);
                        Collections.sort(searchListModelArrayListTemp, SearchListModel.COMPARE_BY_NAME);
                        searchListModelArrayList.addAll(searchListModelArrayListTemp);
                        searchListModelArrayList.add(searchListModel);
                        searchListModelArrayListTemp.clear();
                        region = regName;
                    }

                    region = regName;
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

                    // This half has no empty check and region starts as "", so the first
                    // international row adds its header before any international resort. After
                    // that, region changes only when a header is added.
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
            // The whole table is emptied first, even when the new list is null, so a null list
            // leaves no blackout dates. A failed delete is logged and the inserts still run.
            database.execSQL("delete from BlackOutDates");
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
        }
        Logger.logVerbose(TAG, "insertBlackOutDatesData");
        if (blackOutDatesData != null) {
            for (int i = 0; i < blackOutDatesData.size(); i++) {
                ContentValues contentValues = new ContentValues();
                // Dates arrive as M/d/yyyy hh:mm:ss a and are stored as yyyy-MM-dd, the form that
                // the text BETWEEN in isDateBlackOutDate compares against.
                contentValues.put("startDate",
                        DateUtils2.reformatDate(blackOutDatesData.get(i).startDate, "M/d/yyyy hh:mm:ss a", "yyyy-MM-dd"));
                contentValues.put("endDate",
                        DateUtils2.reformatDate(blackOutDatesData.get(i).endDate, "M/d/yyyy hh:mm:ss a", "yyyy-MM-dd"));

                database.insert("BlackOutDates", null, contentValues);
            }
        }

    }

    /**
     * Same grouping as getAllResortsByRegion, with a region header at each change of region,
     * limited to active resorts whose id is in the comma-separated list.
     */
    public List<SearchListModel> getResortsForIds(String ids) {
        Logger.logVerbose(TAG, "getAllResortsAsPerRegion");
        Cursor cursor = null;
        List<SearchListModel> searchListModelArrayList = new ArrayList<>();
        List<SearchListModel> searchListModelArrayListTemp = new ArrayList<>();
        try {
            // Ids are bound as arguments, one placeholder each. For example, "3,8,12" gives three
            // arguments. The same array serves both queries, since each query has exactly one IN
            // list.
            String[] resortIdArgs = splitResortIds(ids);
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < resortIdArgs.length; i++) {
                // No separator before the first placeholder, so three ids give ?,?,? with no stray
                // comma.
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

                    // region is set on every row here, so the non-international half gets a header
                    // at each change of region after the first, as in getResortsGroupedByRegion.
                    region = regName;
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

                    // region is only set inside this block, and its empty check never passes while
                    // region is "". This half therefore adds no header, and its resorts follow as
                    // one group sorted by name.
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

    /**
     * Splits on commas, trims each piece and drops empty ones; for example, " 3, 8 ,,12" gives
     * ["3", "8", "12"]. Pieces are passed on as text with no numeric check. An empty or all-blank
     * input gives ["0"], so the IN list always has at least one placeholder.
     */
    private static String[] splitResortIds(String ids) {
        List<String> args = new ArrayList<>();
        if (!StringUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                String trimmed = id.trim();
                if (!trimmed.isEmpty()) {
                    args.add(trimmed);
                }
            }
        }
        if (args.isEmpty()) {
            args.add("0");
        }
        return args.toArray(new String[0]);
    }

    /**
     * Appends the city names of every entry on a new thread and returns at once with no completion
     * signal, so the rows may not be there yet when the caller continues. An entry with a null
     * city list throws NullPointerException inside the thread; the catch logs it and the remaining
     * entries are not inserted. Nothing is deleted first; clearCityDropDown does that separately.
     */
    public void insertCityDropDown(final ArrayList<GetAllDropDownModel.Data> cityDataArrayList) {
        Logger.logVerbose(TAG, "insertDropDownDataForCity");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cityDataArrayList != null && cityDataArrayList.size() > 0) {
                        for (int i = 0; i < cityDataArrayList.size(); i++) {
                            for (int j = 0; j < cityDataArrayList.get(i).city.size(); j++) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("city", cityDataArrayList.get(i).city.get(j));
                                database.insert("CityDropDownTable", null, contentValues);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logVerbose(DatabaseHelper.getTag(), "" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * SQLiteOpenHelper calls this when the stored database version is below the 12 passed by the
     * constructor. No table is changed; only the copied flag in preferences is set to false.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logVerbose(TAG, "onUpgrade");
        AppPreferences.setDataBaseCopied(context, false);
    }


    public void insertCountryDropDown(final ArrayList<GetAllDropDownModel.Data> countryArrayList) {
        Logger.logVerbose(TAG, "insertDropDownDataForCountry");
        // Like the city insert, this runs off the calling thread and only appends. Null entries
        // and entries with a null country list are skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (countryArrayList != null && countryArrayList.size() > 0) {
                    for (int i = 0; i < countryArrayList.size(); i++) {
                        if (countryArrayList.get(i) != null && countryArrayList.get(i).country != null) {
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


    /**
     * This method inserts drop down data for marital status.
     */
    public void insertMaritalStatusData(final ArrayList<GetAllDropDownModel.Data> dropDownData) {
        // Unlike the city, country and state inserts, this runs on the caller's thread. Entries
        // with a null list are skipped, and nothing is cleared first.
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
        // Runs on the caller's thread. Entries with a null or empty list are skipped, and the
        // table is only appended to; clearServiceLocationDropDown empties it separately.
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
     * Inserts state names on a new thread and returns at once. Entries with a null state list are
     * skipped.
     */
    public void insertStateData(final ArrayList<GetAllDropDownModel.Data> dropDownData) {
        Logger.logVerbose(TAG,"insertDropDownDataForState");
        final Thread thread = new Thread(new Runnable() {
            public void run() {
                if (dropDownData != null && dropDownData.size() > 0) {
                    ContentValues values;
                    for (int i = 0; i < dropDownData.size(); i++) {
                        if (dropDownData.get(i).state == null) continue;
                        for (int j = 0; j < dropDownData.get(i).state.size(); j++) {
                            values = new ContentValues();
                            values.put("state", dropDownData.get(i).state.get(j));
                            // Before each insert the handle is checked and, if it is null or
                            // closed, replaced with getWritableDatabase. This assigns the shared
                            // field from the background thread, so other methods then use the
                            // reopened handle.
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

    /**
     * Empties OffersTable. insertOffers only appends, so without this delete a second load adds a
     * second copy of every offer row.
     */
    public void deleteOfferTableData() {
        Logger.logVerbose(TAG, "deleteOfferTableData");
        try {
            database.execSQL("delete from OffersTable");
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
    }

    /**
     * Builds the search list in this order: states that start with the text; then cities that
     * start with it and are not also a matched state; then active non-international resorts whose
     * name, state, region, city or terrain contains the text; then the international ones. Region
     * headers separate the resort groups.
     */
    public List<SearchListModel> getAllResortsAsPerSearch(String search) {
        Logger.logVerbose(TAG, "getAllResortsAsPerSearch");
        List<SearchListModel> searchListModel = new ArrayList<>();
        List<SearchListModel> tempSearchListModel = new ArrayList<>();
        Cursor cursor = null;
        StringBuilder states = new StringBuilder();
        // A null search becomes the text "null" through String.valueOf and is searched for as that
        // text.
        String searchArg = String.valueOf(search);
        String[] searchArgs = {searchArg, searchArg, searchArg, searchArg, searchArg, searchArg};
        // UNION drops duplicate rows, so a resort matched on both name and state appears once. The
        // short-name branch is listed twice, which is why six arguments are bound. In SQLite, LIKE
        // ignores case for ASCII letters, and a % or _ in the user's text acts as a wildcard.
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

            // query2 and query3 match names that start with the text, while the resort queries
            // match the text anywhere.
            String query2 = "SELECT state FROM Resort WHERE state LIKE ? || '%' GROUP BY state";

        Logger.logDebug(TAG, query);
        Logger.logDebug(TAG, query1);
        Logger.logDebug(TAG, query2);

        String currentRegion = "";

        //get all state related to the searched string
        try {
            cursor = database.rawQuery(query2, new String[]{searchArg});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String stateName = cursor.getString(cursor.getColumnIndex("state"));
                // Each matching state is added, built with the two-argument constructor, ahead of
                // any city or resort entry.
                searchListModel.add(new SearchListModel(stateName, true));

                // The matched states are collected for the NOT IN of query3 in the form UPPER('A')
                // , UPPER('B'), concatenated into the SQL as literals rather than bound.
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

        // Cities whose uppercase name equals a matched state are left out, so a name that is both
        // a state and a city is listed once, as a state.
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

        try {
            cursor = database.rawQuery(query, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String regionName = cursor.getString(cursor.getColumnIndex("region"));
                // There is no empty check here and currentRegion starts as "", so the first resort
                // adds a header, as does every later change of region. currentRegion carries into
                // the international query, so that query adds its first header only when its
                // region differs from the last non-international one.
                if (!currentRegion.trim().equalsIgnoreCase(regionName.trim())) {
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
                if (!currentRegion.trim().equalsIgnoreCase(regionName.trim())) {
                    // International headers keep the region as stored, while the first query's
                    // headers are uppercased.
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

        // Runs the same union search as the single-argument getAllResortsAsPerSearch, without the
        // state and city entries.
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

        String currentRegion = "";

        try {
            cursor = database.rawQuery(query, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int resortId = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String regionName = cursor.getString(cursor.getColumnIndex("region"));
                // With the empty check, and currentRegion set on every row, the first region gets
                // no header and each later change gets one. currentRegion carries into the second
                // query, so the international block gets a header when its region differs from the
                // last one seen, and that header keeps the stored case.
                if (!StringUtils.isEmpty(currentRegion) && !currentRegion.trim().equalsIgnoreCase(regionName.trim())) {
                    SearchListModel searchListModel1 = new SearchListModel(regionName.toUpperCase(), true, false);
                    Collections.sort(tempSearchListModel, SearchListModel.COMPARE_BY_NAME);
                    searchListModel.addAll(tempSearchListModel);
                    searchListModel.add(searchListModel1);
                    tempSearchListModel.clear();
                    currentRegion = regionName;
                }
                currentRegion = regionName;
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

    protected ResortDatabaseHelper(Context context, String DB_NAME)
    {
        // 12 is the schema version handed to SQLiteOpenHelper, which calls onUpgrade when an
        // existing file has a lower version; the null selects the default cursor factory. The file
        // path is then resolved from DB_NAME in the app's database directory and saved to
        // preferences.
        super(context, DB_NAME, null, 12);
        Logger.logVerbose(TAG, "DBHelper");
        this.context = context;
        if (StringUtils.isEmpty(dbPath))
        {
            dbPath = context.getDatabasePath(DB_NAME).getAbsolutePath();
            AppPreferences.setDbPath(context, dbPath);
        }
        Logger.logDebug(TAG, "mDbPath=" + dbPath);
    }

    /**
     * Creates no tables, so every table these methods use has to exist in the file already.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    // The shared helper is made, opened and, on first use, copied into place by DatabaseHelper.
    public static DatabaseHelper getInstance(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    public void setCurrentResortId(int resortId) {
        currentResortId = resortId;
    }

    // True when the Resort table holds a row for the id.
    public boolean containsResort(int resortId) {
        // A failed query also makes queryResortColumn return null, so it is reported as false.
        return queryResortColumn("resortId", String.valueOf(resortId)) != null;
    }

    // A villa row names its parent resort in villa_resort; other rows hold 0 there.
    public boolean isVilla(String resortId) {
        String villaResort = queryResortColumn("villa_resort", resortId);
        // A missing row, a NULL, "0" or an empty value all give false. Any other text, such as
        // "12", gives true.
        return villaResort != null && !villaResort.equals("0") && !villaResort.isEmpty();
    }

    public boolean isSpecialResort(String resortId) {
        // The literal is the receiver, so a null column value or a missing row gives false instead
        // of throwing. The match ignores case.
        return "Special".equalsIgnoreCase(queryResortColumn("ResortType", resortId));
    }

    public boolean isEcResort(String resortId) {
        return "EC".equalsIgnoreCase(queryResortColumn("ResortType", resortId));
    }

    // Reads one column of the Resort row for the id; null when there is no such row or on error.
    private String queryResortColumn(String column, String resortId) {
        // column is concatenated into the SQL and has to be a real column name; only the id is
        // bound. Only the first row is read, and a NULL cell also returns null.
        String query = "SELECT " + column + " FROM Resort WHERE resortId = ?";
        Logger.logDebug(TAG, query);
        String value = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{resortId});
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return value;
    }

    public void insertOffers(OfferModel offerModel)
    {
        Logger.logVerbose(TAG, "insertOffers");
        // Special offers: the description gets the validity date and the complimentary nights appended.
        if (offerModel != null && offerModel.data != null && offerModel.data.Offers != null)
        {
            // Works in three passes, in fixed order: Special offers from Offers, then every
            // StaticOffers entry whatever its type, then Regular and Exclusive offers from Offers.
            // Other types in Offers are not stored. Each pass adds one row per id in ResortID, so
            // an offer for three resorts adds three rows, and a null ResortID list throws.
            for (OfferModel.Offer.OfferDetails thisOffer : offerModel.data.Offers)
            {

                for (Integer resortId : thisOffer.ResortID)
                {
                    if (!StringUtils.isEmpty(thisOffer.OfferType) && thisOffer.OfferType.equalsIgnoreCase("Special"))
                    {
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("offerId", thisOffer.OfferID);
                        contentValue.put("offerTitle", thisOffer.OfferTitle);
                        contentValue.put("offerType", thisOffer.OfferType);
                        // Example: description D, a ValidTo in yyyy-MM-dd and a MaxValue of 3
                        // store D, a line break, "Valid Till: " with the date reformatted as dd
                        // MMM yyyy, another line break, and "3 Complimentary Nights".
                        contentValue.put("OfferDescription", thisOffer.OfferDescription + "\nValid Till: " + DateUtils2.reformatDate(thisOffer.ValidTo, "yyyy-MM-dd", "dd MMM yyyy") + "\n" + thisOffer.MaxValue + " Complimentary Nights");
                        contentValue.put("resortId", resortId);
                        contentValue.put("Promocode", thisOffer.Promocode);
                        contentValue.put("PersonTravelling", thisOffer.PersonTravelling);
                        contentValue.put("ValidFrom", thisOffer.ValidFrom);
                        contentValue.put("ValidTo", thisOffer.ValidTo);
                        contentValue.put("CheckInFromDate", thisOffer.CheckInFromDate);
                        contentValue.put("CheckInToDate", thisOffer.CheckInToDate);
                        contentValue.put("MinValue", thisOffer.minValue);
                        contentValue.put("MaxValue", thisOffer.MaxValue);
                        contentValue.put("BookedRoom", thisOffer.BookedRoom);
                        contentValue.put("FreeRoom", thisOffer.FreeRoom);
                        contentValue.put("flagValue", thisOffer.flagValue);
                        contentValue.put("Thumblines", thisOffer.Thumblines);
                        contentValue.put("CreProfileID", thisOffer.CreProfileID);
                        contentValue.put("offerImageUrl", thisOffer.offerImage);
                        // Insertion time in epoch milliseconds, taken separately for each row.
                        contentValue.put("timeInsert", System.currentTimeMillis());
                        database.insert("OffersTable", null, contentValue);
                    }
                }
            }
        }
        // Static offers: the child resort data mapped to this resort is stored alongside.
        if (offerModel != null &&
                offerModel.data != null && offerModel.data.StaticOffers != null)
        {
            for (OfferModel.Offer.OfferDetails thisOffer : offerModel.data.StaticOffers)
            {
                for (Integer resortId : thisOffer.ResortID)
                {
                    ContentValues contentValue = new ContentValues();
                    contentValue.put("offerId", thisOffer.OfferID);
                    contentValue.put("offerTitle", thisOffer.OfferTitle);
                    contentValue.put("offerType", thisOffer.OfferType);
                    contentValue.put("OfferDescription", thisOffer.OfferDescription);
                    contentValue.put("resortId", resortId);
                    contentValue.put("Promocode", thisOffer.Promocode);
                    contentValue.put("PersonTravelling", thisOffer.PersonTravelling);
                    contentValue.put("ValidFrom", thisOffer.ValidFrom);
                    contentValue.put("ValidTo", thisOffer.ValidTo);
                    contentValue.put("CheckInFromDate", thisOffer.CheckInFromDate);
                    contentValue.put("CheckInToDate", thisOffer.CheckInToDate);
                    contentValue.put("MinValue", thisOffer.minValue);
                    contentValue.put("MaxValue", thisOffer.MaxValue);
                    contentValue.put("BookedRoom", thisOffer.BookedRoom);
                    contentValue.put("FreeRoom", thisOffer.FreeRoom);
                    contentValue.put("flagValue", thisOffer.flagValue);
                    contentValue.put("Thumblines", thisOffer.Thumblines);
                    contentValue.put("CreProfileID", thisOffer.CreProfileID);
                    contentValue.put("offerImageUrl", thisOffer.offerImage);
                    contentValue.put("timeInsert", System.currentTimeMillis());

                    if (thisOffer.mappedData != null && thisOffer.mappedData.size() > 0)
                    {
                        for (OfferModel.Offer.MapedDataModel mappedDataModel : thisOffer.mappedData)
                        {
                            if (mappedDataModel == null || mappedDataModel.parentResortId == null)
                            {
                                continue;
                            }
                            // Matches by text after trimming, so a parentResortId of " 12" matches
                            // resort 12. The first match wins, and when nothing matches, the child
                            // columns are left out of the row.
                            if (mappedDataModel.parentResortId.trim().equals(String.valueOf(resortId.intValue())))
                            {
                                contentValue.put("childResortIdId", mappedDataModel.childResortIdId);
                                contentValue.put("childFreeNights", mappedDataModel.childFreeNights);
                                break;
                            }
                        }
                    }
                    database.insert("OffersTable", null, contentValue);
                }
            }
        }

        // Regular and exclusive offers.
        if (offerModel != null &&
                offerModel.data != null && offerModel.data.Offers != null)
        {
            for (OfferModel.Offer.OfferDetails thisOffer : offerModel.data.Offers)
            {
                for (Integer resortId : thisOffer.ResortID)
                {

                    if (!StringUtils.isEmpty(thisOffer.OfferType) && (thisOffer.OfferType.equalsIgnoreCase("Regular") ||
                            thisOffer.OfferType.equalsIgnoreCase("Exclusive")))
                    {
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("offerId", thisOffer.OfferID);
                        contentValue.put("offerTitle", thisOffer.OfferTitle);
                        contentValue.put("offerType", thisOffer.OfferType);
                        contentValue.put("OfferDescription", thisOffer.OfferDescription);
                        contentValue.put("resortId", resortId);
                        contentValue.put("Promocode", thisOffer.Promocode);
                        contentValue.put("PersonTravelling", thisOffer.PersonTravelling);
                        contentValue.put("ValidFrom", thisOffer.ValidFrom);
                        contentValue.put("ValidTo", thisOffer.ValidTo);
                        contentValue.put("CheckInFromDate", thisOffer.CheckInFromDate);
                        contentValue.put("CheckInToDate", thisOffer.CheckInToDate);
                        contentValue.put("MinValue", thisOffer.minValue);
                        contentValue.put("MaxValue", thisOffer.MaxValue);
                        contentValue.put("BookedRoom", thisOffer.BookedRoom);
                        contentValue.put("FreeRoom", thisOffer.FreeRoom);
                        contentValue.put("flagValue", thisOffer.flagValue);
                        contentValue.put("Thumblines", thisOffer.Thumblines);
                        contentValue.put("CreProfileID", thisOffer.CreProfileID);
                        contentValue.put("offerImageUrl", thisOffer.offerImage);
                        contentValue.put("timeInsert", System.currentTimeMillis());
                        database.insert("OffersTable", null, contentValue);
                    }
                }
            }
        }
        // A static flag on MemberDataAsyncTask is cleared once all three passes finish. An
        // exception thrown during a pass leaves it unchanged.
        MemberDataAsyncTask.syncInProgress = false;
    }

    /**
     * Appends one ReferOfferDetails row per item with title, type, description and image URL. A
     * null list does nothing, and deleteReferOfferTableData empties the table separately.
     */
    public void insertReferOfferDetails(ArrayList<OfferModel.Offer.RafOfferDetails> rafOfferDetailsList)
    {
        Logger.logVerbose(TAG, "insertReferOfferDetails");
        if (rafOfferDetailsList != null)
        {
            for (int i = 0; i < rafOfferDetailsList.size(); i++)
            {
                ContentValues contentValue = new ContentValues();
                contentValue.put("OfferTitle", rafOfferDetailsList.get(i).OfferTitle);
                contentValue.put("OfferType", rafOfferDetailsList.get(i).OfferType);
                contentValue.put("OfferDescription", rafOfferDetailsList.get(i).OfferDescription);
                contentValue.put("ImgURL", rafOfferDetailsList.get(i).ImgURL);
                database.insert("ReferOfferDetails", null, contentValue);
            }
        }
    }

    public List<SearchListModel> getAllResortsAsPerSearch(String searchText, String setOfResortId)
    {
        Logger.logVerbose(TAG, "getAllResortsAsPerSearch");
        List<SearchListModel> resorts = new ArrayList<>();
        List<SearchListModel> regionResortList = new ArrayList<>();
        // An empty id set becomes "0". The set is concatenated into the IN clause as given, so it
        // has to be a comma-separated list of ids such as 3,8,12.
        if (StringUtils.isEmpty(setOfResortId))
        {
            setOfResortId = "0";
        }
        // The search text is bound once for each LIKE placeholder of a query.
        String likeText = "%" + searchText + "%";
        // The wildcards are added in Java here, so go becomes %go%. This gives the same contains
        // match that the single-argument search builds in SQL.
        String[] searchArgs = {likeText, likeText, likeText, likeText, likeText, likeText};
        String indiaQuery = "SELECT * FROM (" +
                "SELECT * FROM Resort r WHERE resortShortName LIKE ? " +
                "UNION SELECT * FROM Resort r WHERE resortShortName LIKE ? " +
                "UNION SELECT * FROM Resort r WHERE state LIKE ? " +
                "UNION SELECT * FROM Resort r WHERE region LIKE ? " +
                "UNION SELECT * FROM Resort r WHERE resortId  IN (SELECT resortId  FROM ResortCity WHERE cityName LIKE ?) " +
                "UNION SELECT * FROM Resort  r WHERE resortId IN (SELECT resortId  FROM ResortTerrain WHERE terrainName  LIKE ?) " +
                ") As r " +
                "WHERE UPPER(r.region) != 'INTERNATIONAL' AND status = 'Active' AND resortId IN ( " + setOfResortId + " ) " +
                "ORDER BY UPPER(region) ," + "UPPER(resortShortName)";

        String internationalQuery = "SELECT * FROM (" +
                "SELECT * FROM Resort r WHERE resortShortName LIKE ? " +
                "UNION SELECT * FROM Resort r WHERE resortShortName LIKE ? " +
                "UNION SELECT * FROM Resort r WHERE state LIKE ? " +
                "UNION SELECT * FROM Resort r WHERE region LIKE ? " +
                "UNION SELECT * FROM Resort r WHERE resortId  IN (SELECT resortId  FROM ResortCity WHERE cityName LIKE ?) " +
                "UNION SELECT * FROM Resort  r WHERE resortId IN (SELECT resortId  FROM ResortTerrain WHERE terrainName  LIKE ?) " +
                ")As r  " +
                "WHERE UPPER(region)" + " = 'INTERNATIONAL' AND status = 'Active' AND resortId IN ( " + setOfResortId + " ) " +
                "ORDER BY UPPER(region) ," +
                "UPPER(resortShortName)";

        Logger.logDebug(TAG, indiaQuery);
        Logger.logDebug(TAG, internationalQuery);

        Cursor cursor = null;
        // Carries over from the first query into the second one.
        String tempRegion = "";
        try
        {
            cursor = database.rawQuery(indiaQuery, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {

                int resortID = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String resortRegion = cursor.getString(cursor.getColumnIndex("region"));
                // There is no empty check, so the first resort adds a header and each change of
                // region adds another. The international headers below keep the stored case.
                if (!tempRegion.trim().equalsIgnoreCase(resortRegion.trim()))
                {
                    SearchListModel searchRegionResortsSectionModel = new SearchListModel(resortRegion.toUpperCase(), true, false);
                    Collections.sort(regionResortList, SearchListModel.COMPARE_BY_NAME);
                    resorts.addAll(regionResortList);
                    resorts.add(searchRegionResortsSectionModel);
                    regionResortList.clear();
                    tempRegion = resortRegion;
                }
                regionResortList.add(new SearchListModel(resortID, resortName, resortRegion));
                cursor.moveToNext();
            }
            Collections.sort(regionResortList, SearchListModel.COMPARE_BY_NAME);
            resorts.addAll(regionResortList);
            regionResortList.clear();
        }
        catch (Exception e)
        {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        try
        {
            // The same six arguments are bound again to the international query.
            cursor = database.rawQuery(internationalQuery, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                int resortID = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String resortRegion = cursor.getString(cursor.getColumnIndex("region"));

                if (!tempRegion.trim().equalsIgnoreCase(resortRegion.trim()))
                {
                    SearchListModel searchRegionResortsSectionModel = new SearchListModel(resortRegion, true, false);
                    Collections.sort(regionResortList, SearchListModel.COMPARE_BY_NAME);
                    resorts.addAll(regionResortList);
                    resorts.add(searchRegionResortsSectionModel);
                    regionResortList.clear();
                    tempRegion = resortRegion;
                }
                regionResortList.add(new SearchListModel(resortID, resortName, resortRegion));
                cursor.moveToNext();
            }
            Collections.sort(regionResortList, SearchListModel.COMPARE_BY_NAME);
            resorts.addAll(regionResortList);
            regionResortList.clear();
        }
        catch (Exception e)
        {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return resorts;
    }

    /**
     * Returns the isAssociateProperty text for the id as stored. Returns null when no row matches,
     * the value is NULL, or the query fails.
     */
    public String getAssociateStatus(int resortId)
    {
        Logger.logVerbose(TAG, "isAssociateStatus");
        String isResortAssocaiteStatus = null;
        String query = "SELECT  isAssociateProperty " +
                "FROM Resort " +
                "WHERE resortId = " + resortId;
        Logger.logDebug(TAG, query);

        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                isResortAssocaiteStatus = cursor.getString(cursor.getColumnIndex("isAssociateProperty"));
                cursor.moveToNext();
            }
        }
        catch (Exception e)
        {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return isResortAssocaiteStatus;
    }

    /**
     * Returns the row count of the table; 0 means empty or that the query
     * failed. TABLE_NAME is concatenated into the SQL, so it must be a real table name.
     */
    public int getTableRowCount(String TABLE_NAME)
    {
        Logger.logVerbose(TAG, "getTableRowCount");
        String query = "SELECT * FROM " + TABLE_NAME;
        Logger.logDebug(TAG, query);
        int x = 0;
        Cursor cursor = null;
        try
        {
            // SELECT * builds a cursor over every row only so that getCount can be called on it.
            // The cursor is closed right away, and the finally block then finds it already closed.
            cursor = database.rawQuery(query, null);
            if (cursor != null)
            {
                x = cursor.getCount();
                cursor.close();
            }
        }
        catch (Exception e)
        {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return x;
    }

    /**
     * A failed delete is logged rather than thrown.
     */
    public void deleteReferOfferTableData()
    {
        Logger.logVerbose(TAG, "deleteReferOfferTableData");
        try
        {
            database.execSQL("delete from ReferOfferDetails");
        }
        catch (Exception e)
        {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
    }

    /**
     * True when any stored range holds the date, both ends included because BETWEEN is inclusive;
     * a date equal to a range's endDate returns true. The comparison is on text, so dateToCheck
     * has to be yyyy-MM-dd, the form in which insertBlackOutDates stores the ranges.
     */
    public boolean isDateBlackOutDate(String dateToCheck)
    {

        Logger.logVerbose(TAG, "isDateBlackOutDate");
        String query = "SELECT * FROM BlackOutDates WHERE ? BETWEEN  startDate AND endDate";
        Logger.logDebug(TAG, query);
        boolean returnValue = false;
        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery(query, new String[]{String.valueOf(dateToCheck)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                returnValue = true;
                cursor.moveToNext();
            }
        }
        catch (Exception e)
        {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        Logger.logDebug(TAG, "returnValue=" + returnValue);
        return returnValue;


    }

    public boolean isHolidayResort(String resortId)
    {
        // An empty id returns false without running a query.
        if (StringUtils.isEmpty(resortId))
        {
            return false;
        }
        // The id is concatenated unquoted, so a non-numeric id such as abc is read as a column
        // name. The query then fails and the catch returns false.
        String query = "SELECT isHolidayResort  FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, query);
        Cursor cursor = null;
        String returnString = "NO";
        boolean isHolidayResort = false;
        try
        {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                returnString = cursor.getString(0);
                cursor.moveToNext();
            }
            // Only yes counts, in any case; NULL, NO or any other text gives false.
            if (!StringUtils.isEmpty(returnString) && returnString.equalsIgnoreCase("yes"))
            {
                isHolidayResort = true;
            }
            cursor.close();
        }
        catch (Exception e)
        {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return isHolidayResort;
    }

    /**
     * True when a Resort row for the id has status exactly 'Active'. No row, another status, or a
     * failed query gives false.
     */
    public boolean isResortActive(int resortId)
    {
        String query = "SELECT * FROM Resort " +
                "WHERE resortId = " + resortId + " " +
                "AND status = 'Active'";
        Logger.logDebug(TAG, query);
        boolean returnValue = false;

        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                returnValue = true;
                cursor.moveToNext();
            }
        }
        catch (Exception e)
        {
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return returnValue;
    }





}
