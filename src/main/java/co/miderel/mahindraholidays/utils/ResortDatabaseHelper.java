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

// SQLite query and insert methods for resort data, such as road info, room types,
// terrains, temperatures, offers and wish-list details.
public class ResortDatabaseHelper extends SQLiteOpenHelper {

    private static ResortDatabaseHelper resortDatabaseHelper = null;
    private static final String TAG = ResortDatabaseHelper.class.getSimpleName();
    private SQLiteDatabase mDb;


    /**
     * Returns "" when the Resort table is empty or the query fails, because errors are logged and
     * not rethrown.
     */
    public String getLatestResortTimeStamp(){

        Logger.logVerbose(TAG,"getLatestResortTimeStampFromDB");

        String resortTimeStamp = "";
        Cursor mCursor = null;
        try {

            // The row with the largest millisecond stamp is the latest; only its text stamp is
            // returned.
            String query1 = "SELECT resortTimeStamp,resortTimeStampMili FROM Resort ORDER BY resortTimeStampMili DESC LIMIT 1";

            Logger.logDebug(TAG,query1);

            mCursor = mDb.rawQuery(query1, null);
            mCursor.moveToFirst();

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
     * A null list changes nothing; every listed resort has its road rows replaced by the new data.
     */
    public void insertResortRoadInfo(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertResortRoadInfoData");

        if (resorts != null) {
            for (int i = 0; i < resorts.size(); i++) {
                int resortId = resorts.get(i).Resort_id;
                // Rows for each resort are deleted before inserting, so a resort whose Road list
                // is null or empty ends up with no road rows.
                mDb.execSQL("DELETE  FROM ResortRoad where resortId = " + resortId);
                if (resorts.get(i).Road != null) {
                    for (int j = 0; j < resorts.get(i).Road.size(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("resortId", resortId);
                        cv.put("srNo", resorts.get(i).Road.get(j).SrNo);
                        cv.put("distance", resorts.get(i).Road.get(j).Distance);
                        cv.put("duration", resorts.get(i).Road.get(j).Duration);
                        cv.put("roadName", resorts.get(i).Road.get(j).RoadName);
                        mDb.insert("ResortRoad", null, cv);
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list when the resort has no city video rows or the query fails.
     */
    public ArrayList<VideoLink> getCityVideoUrls(int resortId) {

        final ArrayList<VideoLink> videoLinkList = new ArrayList<>();
        Cursor mCursor = null;
        String query1 = "SELECT cityVideoUrl FROM CityVideoTable WHERE resortId = " + resortId;

        Logger.logDebug(TAG, query1);

        try {


            mCursor = mDb.rawQuery(query1, null);
            mCursor.moveToFirst();

            while (!mCursor.isAfterLast()) {
                // Rows with an empty or null URL are skipped, so the list holds only usable links
                // and may be empty.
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
     * Returns the maritalstatus column of every row in table order; the list is empty on failure.
     */
    public ArrayList<String> getMaritalStatusList() {

        ArrayList<String> list = new ArrayList<>();
        Cursor mCursor = null;
        String query1 = "SELECT * FROM MaritialStatusDropDownTable";
        Logger.logDebug(TAG, query1);

        try {


            mCursor = mDb.rawQuery(query1, null);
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

    public void insertRoomTypes(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertRoomTypeData");

        if (resorts != null) {
            for (int i = 0; i < resorts.size(); i++) {
                int resortId = resorts.get(i).Resort_id;
                // Existing room types for the resort are cleared first, so a null RoomType list
                // leaves the resort with none.
                mDb.execSQL("DELETE  FROM ResortRoomType where resortId = " + resortId);
                if (resorts.get(i).RoomType != null) {
                    for (int j = 0; j < resorts.get(i).RoomType.size(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("roomType", resorts.get(i).RoomType.get(j));
                        cv.put("resortId", resortId);
                        mDb.insert("ResortRoomType", null, cv);
                    }
                }
            }
        }
    }

    /**
     * Returns null only when the query or the id parse fails.
     */
    public MyWishListModel getWishListModel(String resortId)
    {
        Logger.logVerbose(TAG,"getMyWishListModel");
        // An empty id is queried as "0" so that Integer.parseInt below gets a number; an id that
        // is not numeric makes parseInt throw, and the method then returns null.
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
            cursor = mDb.rawQuery(query, new String[]{resortId, resortId, resortId, resortId, resortId, resortId});
            // Because a row always comes back, an unknown resort still produces a model whose
            // name, terrain, state and status are null.
            if (cursor.moveToFirst()) {
                String shortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String terrainName = cursor.getString(cursor.getColumnIndex("terrainName"));
                String stateName = cursor.getString(cursor.getColumnIndex("state"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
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


    public void insertRoomTypeDetails(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertRoomTypeDetails");

        if (resorts != null && resorts.size() > 0) {
            for (ResortDataNewModel.Resort resort : resorts) {
                if (resort != null && resort.roomsDetail != null && resort.roomsDetail.size() > 0) {
                    for (AuthenticationJsonModel$RoomDetail roomDetail : resort.roomsDetail) {
                        // A room detail is stored only when the resort id is non-zero and all four
                        // fields are present; any missing field skips that room without touching
                        // its existing row.
                        if (resort.Resort_id != 0 && roomDetail.roomType != null && roomDetail.roomImageURL != null && roomDetail.roomDescription != null && roomDetail.roomSubDescription != null) {
                            ContentValues cv = new ContentValues();
                            cv.put("resortId", resort.Resort_id);
                            cv.put("roomType", roomDetail.roomType);
                            cv.put("roomImageUrl", roomDetail.roomImageURL);
                            cv.put("roomDescription", roomDetail.roomDescription);
                            // Sub-descriptions are stored as one string joined by "#$$#"
                            StringBuilder subDesc = new StringBuilder();
                            // The separator goes between items only, so ["a", "b", "c"] becomes
                            // "a#$$#b#$$#c", one item is stored as is, and an empty list stores
                            // "".
                            for (int i = 0; i < roomDetail.roomSubDescription.size(); i++) {
                                if (i == (roomDetail.roomSubDescription.size() - 1)) {
                                    subDesc.append(roomDetail.roomSubDescription.get(i));
                                } else {
                                    subDesc.append(roomDetail.roomSubDescription.get(i));
                                    subDesc.append("#$$#");
                                }
                            }
                            cv.put("roomSubDescription", subDesc.toString());
                            // Upsert keyed by roomType and resortId: the row is updated when it
                            // exists and inserted only when the update touched no rows, so
                            // repeated syncs do not duplicate room details.
                            int count = mDb.update("RoomDetails", cv, "roomType = ? AND resortId = " + resort.Resort_id, new String[]{roomDetail.roomType});
                            if (count == 0) {
                                mDb.insert("RoomDetails", null, cv);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns "" when the resort is not found or the query fails; when several rows match, the
     * last one read wins.
     */
    public String getNonOperationalMessage(String resortId) {

        Logger.logVerbose(TAG, "getNonOperationlMsg");

        String nonOperationalMessage = "";
        Cursor mCursor = null;

        String query1 = "SELECT nonOperationalMessage From Resort where resortId = ?";
        Logger.logDebug(TAG, query1);

        try {


            mCursor = mDb.rawQuery(query1, new String[]{String.valueOf(resortId)});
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

    public void insertSeasonTemperatures(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertSeasonTemperatureFromAsset");

        if (resorts != null) {
            for (int i = 0; i < resorts.size(); i++) {
                int resortId = resorts.get(i).Resort_id;
                // Old temperatures are removed first, so the table holds only the latest season
                // values for each listed resort.
                mDb.execSQL("DELETE  FROM Temperature where resortId = " + resortId);
                if (resorts.get(i).Temperature != null) {
                    for (int j = 0; j < resorts.get(i).Temperature.size(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("resortId", resortId);
                        cv.put("SummerSeason", resorts.get(i).Temperature.get(j).Summer);
                        cv.put("WinterSeason", resorts.get(i).Temperature.get(j).Winter);
                        cv.put("MonsoonSeason", resorts.get(i).Temperature.get(j).Monsoon);
                        mDb.insert("Temperature", null, cv);

                    }
                }
            }
        }
    }

    /**
     * Returns the CheckInToDate of the last matching row, or "" when the offer is not found for
     * this resort.
     */
    public String getOfferEndDate(String offerIds, int resortId) {

        Logger.logVerbose(TAG, "getOfferEndDate");

        String offerToDate = "";

        Cursor mCursor = null;
        String query1 = "SELECT CheckInToDate FROM OffersTable WHERE resortId = " + resortId + " AND offerId = ?";
        Logger.logDebug(TAG, query1);

        try {

            mCursor = mDb.rawQuery(query1, new String[]{String.valueOf(offerIds)});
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

    public void insertTerrains(ArrayList<ResortDataNewModel.Resort> resorts) {

        Logger.logVerbose(TAG, "insertTerrainData");

        if (resorts != null) {
            for (int i = 0; i < resorts.size(); i++) {
                int resortId = resorts.get(i).Resort_id;
                // Terrains are replaced per resort; a null Terrain list clears them.
                mDb.execSQL("DELETE  FROM ResortTerrain where resortId = " + resortId);
                if (resorts.get(i).Terrain != null) {
                    for (int j = 0; j < resorts.get(i).Terrain.size(); j++) {
                        ContentValues cv = new ContentValues();
                        cv.put("terrainName", resorts.get(i).Terrain.get(j));
                        cv.put("resortId", resortId);
                        mDb.insert("ResortTerrain", null, cv);
                    }
                }
            }
        }
    }

    /**
     * Returns only offers valid today for this resort; the list is empty when none match or the
     * query fails.
     */
    public List<OfferForAvailabilityCalendarModel> getOffersForResort(int resortId)
    {
        Logger.logVerbose(TAG,"getOfferForResort");
        // Today's date is formatted as yyyy-MM-dd with Locale.US so it holds ASCII digits; BETWEEN
        // compares it as text with ValidFrom and ValidTo, which orders by date only when those
        // columns use the same format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String todaysDate = sdf.format(new Date());
        List<OfferForAvailabilityCalendarModel> list = new ArrayList<>();
        String query1 = "SELECT *  FROM OffersTable WHERE resortId = " + resortId + " AND '" + todaysDate
                + "' BETWEEN  ValidFrom AND ValidTo GROUP BY offerId";

        Logger.logDebug(TAG, query1);

        Cursor cur = null;

        Log.d("AvlOffer",query1);
        try {
            cur = mDb.rawQuery(query1, null);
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
                // A missing offer type, or any type other than Regular, Exclusive or Static, gives
                // a non-standard view; Regular and Exclusive give a standard one.
                if (StringUtils.isEmpty(offerType) || !(offerType.equalsIgnoreCase("Regular") || offerType.equalsIgnoreCase("Exclusive"))) {
                    isNonStandardscrollView = true;
                } else if(offerType.equalsIgnoreCase("Regular") || offerType.equalsIgnoreCase("Exclusive"))
                {
                    isNonStandardscrollView = false;
                }
                // Static is checked last and overrides the flag set above; the child resort and
                // free-night columns are read only for Static offers and stay null otherwise.
                if (!StringUtils.isEmpty(offerType) && offerType.equalsIgnoreCase("Static")) {
                    isNonStandardscrollView = false;
                    isStatic_wAOff = true;
                    childResortIdId = cur.getString(cur.getColumnIndex("childResortIdId"));
                    childFreeNights = cur.getString(cur.getColumnIndex("childFreeNights"));
                }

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
     * Returns short names in the order the query gives them; failures are logged and give an empty
     * list.
     */
    public List<String> getResortShortNames() {

        ArrayList<String> resortNames = new ArrayList<>();
        Cursor mCursor = null;

        String query1 = "SELECT  resortShortName FROM Resort where resortShortName <> NULL OR resortShortName <> '' AND resortFullName <> NULL";
        Logger.logDebug(TAG, query1);

        try {


            mCursor = mDb.rawQuery(query1, null);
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
     * Returns the CheckInFromDate of the last matching row, or "" when the offer is not found for
     * this resort.
     */
    public String getOfferStartDate(String offerIds, int resortId) {

        Logger.logVerbose(TAG, "getOfferStartDate");

        String offerFromDate = "";

        Cursor mCursor = null;
        String query1 = "SELECT CheckInFromDate FROM OffersTable WHERE resortId = " + resortId + " AND offerId = ?";
        Logger.logDebug(TAG, query1);

        try {

            mCursor = mDb.rawQuery(query1, new String[]{String.valueOf(offerIds)});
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

    /**
     * Called once some work has finished; it takes no result.
     */
    public interface Callback2 {
        public void onFinished();
    }





}
