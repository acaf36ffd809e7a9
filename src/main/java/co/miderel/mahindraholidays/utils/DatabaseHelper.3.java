package co.miderel.mahindraholidays.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import co.miderel.mahindraholidays.models.ActivityDbModel;
import co.miderel.mahindraholidays.models.AmenitiesModel;
import co.miderel.mahindraholidays.models.FoodFestivalDbModel;
import co.miderel.mahindraholidays.models.PlaceToVisitDBModel;
import co.miderel.mahindraholidays.models.ResortDataNewModel;
import co.miderel.mahindraholidays.models.SearchResultModel;
import co.miderel.mahindraholidays.models.ThingsToDoModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Wraps the app's SQLite store of resort data. Insert methods take server response lists and
 * rewrite the per-resort tables, and getters read them back. Every method uses the database field,
 * which must be open before any call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private static DatabaseHelper instance;

    private SQLiteDatabase                                         database;

    public interface Callback2 {
        void onFinished();
    }

    /**
     * Writes each resort's places to visit into ResortPlaceToVisit. A null responseList is
     * ignored.
     */
    public void insertPlaceToVisit(ArrayList<ResortDataNewModel.Resort> responseList) {

        Logger.logVerbose(TAG, "insertPlaceToVisitTable");
        ContentValues values;
        int resortId;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                resortId = responseList.get(i).Resort_id;
                // Rows for this resort are deleted before inserting, so each call replaces its
                // places rather than appending. A resort whose PlacestoVisit is null ends up with
                // none stored.
                database.execSQL("DELETE  FROM ResortPlaceToVisit where resortId = " + resortId);
                if (responseList.get(i).PlacestoVisit != null) {
                    for (int j = 0; j < responseList.get(i).PlacestoVisit.size(); j++) {
                        values = new ContentValues();
                        values.put("resortId", resortId);
                        values.put("srNo", responseList.get(i).PlacestoVisit.get(j).SrNo);
                        values.put("tabName", responseList.get(i).PlacestoVisit.get(j).TabName);
                        values.put("description", responseList.get(i).PlacestoVisit.get(j).Desc);
                        values.put("details", responseList.get(i).PlacestoVisit.get(j).Details);
                        values.put("image", responseList.get(i).PlacestoVisit.get(j).Image);
                        values.put("VideoURL", responseList.get(i).PlacestoVisit.get(j).VideoURL);
                        database.insert("ResortPlaceToVisit", null, values);
                    }
                }
            }
        }
    }

    /**
     * Builds a flat list for display. An optional Highlight header comes first, then the first
     * activity and the first food festival as highlights. Next is an always-present EventsActivity
     * header, followed by the remaining activities and festivals from index 1. A PlaceToVisit
     * header and all places appear only when any exist. For 3 activities, 2 festivals and 1 place,
     * the list holds 1+1+1+1+2+1+1+1 = 9 entries.
     */
    public ArrayList<ThingsToDoModel> getResortThingsToDo(int resortId) {
        Logger.logVerbose(TAG, "getResortDetails");
        ArrayList<ThingsToDoModel> mlist = new ArrayList<>();
        ArrayList<ActivityDbModel> activityDbModels = getActivities(resortId);
        ArrayList<FoodFestivalDbModel> foodFestivalDbModels = getFoodFestivals(resortId);
        ArrayList<PlaceToVisitDBModel> placeToVisitDBModels = getPlacesToVisit(resortId);
        // The Highlight header is added if either an activity or a food festival exists, matching
        // the two blocks below that fill it.
        if ((activityDbModels != null && activityDbModels.size() != 0) || foodFestivalDbModels.size() != 0)
            mlist.add(new ThingsToDoModel(ThingsToDoModel.ThingsToDo.Higlight, true));

        if (activityDbModels != null && activityDbModels.size() != 0) {
            ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.Higlight, activityDbModels.get(0).getTitle(), "ACTIVITY", activityDbModels.get(0).getImageUrl(), ThingsToDoModel.ThingsToDoTypeOfDB.Activity, activityDbModels.get(0).getDetail(), activityDbModels.get(0).getVideoUrl());
            thingsToDoModel.setActivityDbModel(activityDbModels.get(0));
            mlist.add(thingsToDoModel);
        }

        if (foodFestivalDbModels != null && foodFestivalDbModels.size() != 0) {
            ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.Higlight, foodFestivalDbModels.get(0).getTabName(), "FOOD", foodFestivalDbModels.get(0).getImageUrl(), ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival, foodFestivalDbModels.get(0).getDesc(), foodFestivalDbModels.get(0).getVideoUrl());
            thingsToDoModel.setFoodFestivalDbModel(foodFestivalDbModels.get(0));
            mlist.add(thingsToDoModel);
        }


        ThingsToDoModel thingsToDoModelForEvent = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.EventsActivity, true);
        mlist.add(thingsToDoModelForEvent);

        if (activityDbModels.size() > 1) {
            // The loop starts at 1 because item 0 is already shown as a highlight.
            for (int i = 1; i < activityDbModels.size(); i++) {
                ActivityDbModel activityDbModel = activityDbModels.get(i);
                ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.EventsActivity, activityDbModel.getTitle(), ThingsToDoModel.ThingsToDoTypeOfDB.Activity);
                thingsToDoModel.setActivityDbModel(activityDbModel);
                mlist.add(thingsToDoModel);
            }
        }

        if (foodFestivalDbModels.size() > 1) {
            for (int i = 1; i < foodFestivalDbModels.size(); i++) {
                FoodFestivalDbModel foodFestivalDbModel = foodFestivalDbModels.get(i);
                ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.EventsActivity, foodFestivalDbModel.getTabName(), ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival);
                thingsToDoModel.setFoodFestivalDbModel(foodFestivalDbModel);
                mlist.add(thingsToDoModel);
            }
        }

        if (placeToVisitDBModels != null && placeToVisitDBModels.size() > 0) {
            ThingsToDoModel placemodel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.PlaceToVisit, true);
            mlist.add(placemodel);
        }

        if (placeToVisitDBModels != null && placeToVisitDBModels.size() > 0) {
            for (int i = 0; i < placeToVisitDBModels.size(); i++) {
                PlaceToVisitDBModel placeToVisitDBModel = placeToVisitDBModels.get(i);
                // Places use the EventsActivity type for their rows. Only their header uses
                // PlaceToVisit.
                ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.EventsActivity, placeToVisitDBModel.getTitle(), ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit);
                thingsToDoModel.setPlaceToVisitDBModel(placeToVisitDBModel);
                mlist.add(thingsToDoModel);
            }
        }


        return mlist;
    }

    public SearchResultModel getSearchResultForResort(int resort_id) {
        Logger.logVerbose(TAG, "getSelectedResortsForSearchResult");

        SearchResultModel productObj = null;

        // Each column is its own subquery on resortId, so a missing row in any one table does not
        // hide the others. Where several rows match, such as multiple about-images, SQLite takes
        // the value from the first row it finds.
        String query = " SELECT ( "
                + "SELECT resortShortName FROM Resort WHERE resortId = "
                + resort_id
                + " ) resortShortName , "
                + "( SELECT region FROM Resort WHERE " + "resortId = " + resort_id + " ) region , "
                + "( SELECT state FROM Resort WHERE " + "resortId = " + resort_id + " ) state , "
                + "( SELECT cityName FROM ResortCity WHERE resortId = "
                + resort_id
                + " ) cityName , "
                + "( SELECT imageUrl FROM ResortAboutImages WHERE resortId = "
                + resort_id
                + " ) imageUrl , "
                + "( SELECT COUNT( offerType ) FROM "
                + "OffersTable WHERE resortId = "
                + resort_id
                + " AND '"
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())
                + "' BETWEEN " + " ValidFrom AND ValidTo ) offerType , "
                + "( SELECT terrainName FROM ResortTerrain WHERE resortId = "
                + resort_id + ") terrainName ," + "( SELECT "
                + "status" + " FROM Resort WHERE resortId = "
                + resort_id + " ) status, "
                + "( SELECT GROUP_CONCAT( roomType ) FROM "
                + "ResortRoomType WHERE resortId = " + resort_id
                + " GROUP BY resortId) roomType" ;

        Logger.logDebug(TAG, query);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();

            // Because the query returns a single row, this loop runs at most once. The return
            // statements inside it end the method before moveToNext is reached.
            while (!cursor.isAfterLast()) {
                String resorttName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                String imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
                int offerType = cursor.getInt(cursor.getColumnIndex("offerType"));
                String terrainName = cursor.getString(cursor.getColumnIndex("terrainName"));
                String roomType = cursor.getString(cursor.getColumnIndex("roomType"));
                String region = cursor.getString(cursor.getColumnIndex("region"));
                String state = cursor.getString(cursor.getColumnIndex("state"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                // Inactive resorts and resorts without name, city and region give no result
                if (status.equalsIgnoreCase("Active")) {
                    // A result is built as long as at least one of name, city or region is
                    // present. Only all three being NULL rejects the resort.
                    if (!(resorttName == null && cityName == null && region == null)) {
                        productObj =
                                new SearchResultModel(
                                        resort_id,
                                        resorttName,
                                        terrainName,

                                        cityName,
                                        imageUrl,
                                        offerType,
                                        0,
                                        roomType,
                                        "",
                                        "",
                                        false,
                                        region, state,
                                        "",
                                        "");

                        cursor.moveToNext();
                    } else {
                        // With no FROM clause and only scalar subqueries, this query always yields
                        // exactly one row. A subquery that matches nothing leaves its column NULL
                        // rather than dropping the row.
                        return null;
                    }
                } else {
                    return null;
                }

            }
            cursor.close();
            return productObj;

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
            return productObj;

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * Writes each resort's rail stations, with distance and duration, into ResortRail. A null
     * responseList is ignored.
     */
    public void insertRailInfo(ArrayList<ResortDataNewModel.Resort> responseList) {
        Logger.logVerbose(TAG, "insertRailInfoData");
        ContentValues values;
        int resortId;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                resortId = responseList.get(i).Resort_id;
                // This replaces the resort's rail rows each call. A null Rail list still clears
                // the old rows.
                database.execSQL("DELETE  FROM ResortRail where resortId = " + resortId);
                if (responseList.get(i).Rail != null) {
                    for (int j = 0; j < responseList.get(i).Rail.size(); j++) {
                        values = new ContentValues();
                        values.put("resortId", resortId);
                        values.put("srNo", responseList.get(i).Rail.get(j).SrNo);
                        values.put("railName", responseList.get(i).Rail.get(j).RailName);
                        values.put("distance", responseList.get(i).Rail.get(j).Distance);
                        values.put("duration", responseList.get(i).Rail.get(j).Duration);
                        database.insert("ResortRail", null, values);
                    }
                }
            }
        }
    }


    public String getIefStatus(String resortId) {
        Logger.logVerbose(TAG, "getIEFFtatusromResortId");

        String status = null;
        // The resort id is bound as a parameter here, unlike the methods that concatenate it into
        // the SQL.
        String query = "SELECT " + "IefStatus" + " FROM Resort WHERE resortId = ?";

        Logger.logDebug(TAG, query);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{resortId});
            cursor.moveToFirst();
            // If several rows share the id, the last row's value wins. With no row, or on an
            // error, null is returned.
            while (!cursor.isAfterLast()) {
                status = cursor
                        .getString(cursor.getColumnIndex("IefStatus"));

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return status;

    }

    /**
     * Writes each resort's about-image URLs into ResortAboutImages, one row per URL.
     */
    public void insertResortAboutImages(
            ArrayList<ResortDataNewModel.Resort> responseList) {
        Logger.logVerbose(TAG, "insertResortAboutImagesData");
        ContentValues values;
        int resortId;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                // Unlike the other insert methods, old images are cleared only when the response
                // carries an image list. A null list leaves the stored images untouched.
                if (responseList.get(i).AboutImgURL != null) {
                    resortId = responseList.get(i).Resort_id;
                    database.execSQL("DELETE  FROM ResortAboutImages where resortId = " + resortId);
                    for (int j = 0; j < responseList.get(i).AboutImgURL
                            .size(); j++) {
                        // Null URLs inside the list are skipped, so the stored count can be
                        // smaller than the list size.
                        if (responseList.get(i).AboutImgURL.get(j) != null) {
                            values = new ContentValues();
                            values.put("imageUrl",
                                    responseList.get(i).AboutImgURL.get(j));
                            values.put("resortId", resortId);
                            database.insert("ResortAboutImages", null,
                                    values);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one Resort row per non-null response entry. Null entries in the list are skipped.
     */
    public void insertResort(ArrayList<ResortDataNewModel.Resort> responseList) {
        Logger.logVerbose(TAG, "insertResortData");
        ContentValues values;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                if (responseList.get(i) != null) {
                    values = new ContentValues();
                    values.put("resortId", responseList.get(i).Resort_id);
                    values.put("resortFullName", responseList.get(i).ResortFullname);
                    values.put("GovRuleMsg", responseList.get(i).GovRuleMsg);
                    values.put("resortShortName", responseList.get(i).ResortShortname);
                    values.put("aboutResort", responseList.get(i).AboutResort);
                    values.put("videoUrl", responseList.get(i).AboutVidURL);
                    values.put("URL360DegreeVideo", responseList.get(i).URL360degreeVideo);
                    values.put("Index360degree", responseList.get(i).Index360degree);
                    values.put("villa_resort", responseList.get(i).villa_resort);
                    values.put("skipMinimumNightRule", responseList.get(i).skipMinimumNightRule);

                    values.put("emailAddress", responseList.get(i).Email);
                    values.put("resortAddress", responseList.get(i).ResortAddress);
                    values.put("phoneNumber", responseList.get(i).Phone);
                    values.put("region", responseList.get(i).Region);
                    values.put("state", responseList.get(i).State);
                    values.put("country", responseList.get(i).Country);
                    // Coordinates in Resort are always written as "0". The values read from the
                    // response go to ResortLatLong in insertResortLatLong.
                    values.put("latitude", "0");
                    values.put("longitude", "0");
                    values.put("tripAdvisorRating", 0);
                    values.put("resortTimeStamp", responseList.get(i).LastUpdated);
                    // Stores LastUpdated converted to milliseconds alongside the raw string,
                    // parsed with the "yyyy-MM-dd HH:mm:ss" pattern.
                    values.put("resortTimeStampMili", DateUtils2.toMillisString(responseList.get(i).LastUpdated, "yyyy-MM-dd HH:mm:ss"));
                    values.put("bestTimeToTravel",
                            responseList.get(i).BestTimetoTravel);
                    values.put("ief", responseList.get(i).IEF);
                    values.put("isAssociateProperty", responseList.get(i).IsAssociateProperty);
                    values.put("isHolidayResort ", responseList.get(i).IsHolidayClubResort);
                    values.put("status", responseList.get(i).Status);
                    values.put("ResortType", responseList.get(i).ResortType);
                    values.put("IsBookingAllowed", responseList.get(i).IsBookingAllowed);
                    values.put("IefStatus", responseList.get(i).IEFStatus);
                    values.put("isiEXP", responseList.get(i).isiEXP);
                    values.put("iEXPType", responseList.get(i).iEXPType);
                    values.put("iExpSSOUrl", responseList.get(i).iExpSSOUrl);
                    values.put("nonOperationalMessage", responseList.get(i).non_operational_message);

                    // Update-then-insert acts as an upsert keyed on resortId. An existing resort
                    // keeps its row, and a new one is added only when no row matched.
                    int rowUpdated = database.update("Resort", values, "resortId = " + responseList.get(i).Resort_id, null);
                    if (rowUpdated == 0)
                        database.insert("Resort", null,
                                values);
                }
            }
        }
    }

    public String getIsBookingAllowed(String resortId) {
        Logger.logVerbose(TAG, "getIsBookingAllowed");
        String status = null;
        String query = "SELECT " + "IsBookingAllowed" + " FROM Resort WHERE resortId = ?";

        Logger.logDebug(TAG, query);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{resortId});
            cursor.moveToFirst();
            // Returns the stored IsBookingAllowed text for the resort as-is. It is null when the
            // resort is missing or the query fails.
            while (!cursor.isAfterLast()) {
                status = cursor
                        .getString(cursor.getColumnIndex("IsBookingAllowed"));

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return status;

    }

    public void insertResortLatLong(
            ArrayList<ResortDataNewModel.Resort> responseList) {
        Logger.logVerbose(TAG, "insertResortLatLongData");
        ContentValues values;
        int resortId;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                resortId = responseList.get(i).Resort_id;
                // This clears the stored coordinates first, so a resort sent without LatLong ends
                // up with no coordinates row.
                database.execSQL("DELETE  FROM ResortLatLong where resortId = " + resortId);
                if (responseList.get(i).LatLong != null) {
                    values = new ContentValues();
                    values.put("resortId", resortId);
                    values.put("latitude", responseList.get(i).LatLong.Lat);
                    values.put("longitude", responseList.get(i).LatLong.Long);
                    database.insert("ResortLatLong", null, values);
                }
            }
        }
    }


    /**
     * Always returns a list, never null. It is empty when the resort has no amenities or the query
     * throws.
     */
    public ArrayList<AmenitiesModel> getAmenities(int resortId) {
        ArrayList<AmenitiesModel> amenitiesModelArrayList = new ArrayList<>();
        String query = "SELECT * FROM ResortAmmentities WHERE resortId = " + resortId;
        Logger.logDebug(TAG, query);
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                AmenitiesModel amenitiesModel = new AmenitiesModel();
                String name = cursor.getString(cursor.getColumnIndex("ammenityName"));
                String iconUrl = cursor.getString(cursor.getColumnIndex("ammenityIconUrl"));

                amenitiesModel.setName(name);
                amenitiesModel.setIcon(iconUrl);
                amenitiesModelArrayList.add(amenitiesModel);
                cursor.moveToNext();
            }
            return amenitiesModelArrayList;
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return amenitiesModelArrayList;
    }

}
