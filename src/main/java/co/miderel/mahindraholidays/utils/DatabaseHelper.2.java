package co.miderel.mahindraholidays.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.ResortDataNewModel;
import co.miderel.mahindraholidays.models.resortDetails.IexpInfo;
import co.miderel.mahindraholidays.models.resortDetails.ResortWayToReach;
import core.common.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// SQLite helper holding the resort data: activities, offers, videos, cities and travel routes.
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private static DatabaseHelper instance;
    private final Context context;
    private SQLiteDatabase database;
    private String dbPath;

    public interface Callback2 {
        void onFinished();
    }

    /**
     * getColumnIndex can return -1 for an unknown column, and the Range lint check flags that. The
     * annotation silences the check, and the catch below absorbs any failure.
     */
    @SuppressLint("Range")
    public int getSkipMinimumNightRule(int resortId) {

        int skipMinimumNightRule = 0;
        Cursor contactVisitData = null;
        String fetchDataSql = "SELECT skipMinimumNightRule FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, fetchDataSql);
        try {
            contactVisitData = database.rawQuery(fetchDataSql, null);
            contactVisitData.moveToFirst();
            while (!contactVisitData.isAfterLast()) {
                // Negative stored values are ignored, so the result is never below 0. If the
                // resortId matches several rows, the last non-negative value wins.
                if (contactVisitData.getInt(contactVisitData
                        .getColumnIndex("skipMinimumNightRule")) > -1)
                    skipMinimumNightRule = contactVisitData.getInt(contactVisitData
                        .getColumnIndex("skipMinimumNightRule"));
                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            // Errors are only logged at verbose level, so the caller sees the default value and
            // has no failure signal.
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return skipMinimumNightRule;
    }

    /**
     * Replaces the stored activities resort by resort. Each resort's old rows are deleted first,
     * even when its new list is null, so a null list clears that resort's activities.
     */
    public void insertActivities(ArrayList<ResortDataNewModel.Resort> activitiesArrayList) {
        Logger.logVerbose(TAG, "insertActivitiesData");
        int resortId;
        if (activitiesArrayList != null) {
            for (int i = 0; i < activitiesArrayList.size(); i++) {
                resortId = activitiesArrayList.get(i).Resort_id;
                database.execSQL("DELETE  FROM ResortActivity where resortId = " + resortId);
                if (activitiesArrayList.get(i).Activities == null)
                    continue;
                for (int k = 0; k < activitiesArrayList.get(i).Activities.size(); k++) {
                    ContentValues activityValues = new ContentValues();

                    activityValues.put("activityName",
                            activitiesArrayList.get(i).Activities.get(k).Name);

                    activityValues.put("activityImageUrl",
                            activitiesArrayList.get(i).Activities.get(k).Image);

                    activityValues.put("activityId",
                            activitiesArrayList.get(i).Activities.get(k).SrNo);

                    activityValues.put("resortId", resortId);

                    activityValues.put("activityDescription",
                            activitiesArrayList.get(i).Activities.get(k).Description);

                    activityValues.put("activityVideoUrl",
                            activitiesArrayList.get(i).Activities.get(k).VideoURL);

                    // insert returns -1 on a constraint failure instead of throwing, so a rejected
                    // row is skipped silently.
                    database.insert("ResortActivity", null, activityValues);
                }
            }
        }
    }

    /**
     * Builds an OfferModel from the offers stored for one resort. Any query or parse failure
     * returns whatever offers were collected before the failure, and never null.
     */
    public OfferModel fetchOffersByResortId(int resortId) {
        Logger.logVerbose(TAG, "fetchAllOffersAsPerResortId");

        // Locale.US keeps the digits ASCII whatever the device locale is, so the text comparison
        // in the query stays valid.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = dateFormat.format(new Date());

        OfferModel offersModel = new OfferModel();

        String offerId;
        String offerTitle;
        String offerType;
        String offerImage;
        String offerDescription;
        String resortIds;
        String travelling;
        OfferModel.Offer.OfferDetails offerData ;


        Cursor contactVisitData = null;
        // The date is formatted as yyyy-MM-dd, so it compares as plain text against dates stored
        // in the same form. For example, '2024-05-01' sorts before '2024-06-01'.
        String fetchDataSql = "SELECT offerId , GROUP_CONCAT( resortId ) , offerTitle"
                + " , PersonTravelling , offerType , offerImageUrl"
                + " , OfferDescription FROM OffersTable WHERE "
                + "resortId = " + resortId + " GROUP BY offerId"
                + " AND '" + currentDate +"' BETWEEN  ValidTo AND ValidFrom";
        Logger.logDebug(TAG, fetchDataSql);
        try {
            contactVisitData = database.rawQuery(fetchDataSql, null);
            contactVisitData.moveToFirst();
            while (!contactVisitData.isAfterLast()) {
                offerId = contactVisitData.getString
                        (contactVisitData.getColumnIndex("offerId"));
                offerTitle = contactVisitData.getString
                        (contactVisitData.getColumnIndex("offerTitle"));
                offerType = contactVisitData.getString
                        (contactVisitData.getColumnIndex("offerType"));
                offerImage = contactVisitData.getString
                        (contactVisitData.getColumnIndex("offerImageUrl"));
                offerDescription = contactVisitData.getString
                        (contactVisitData.getColumnIndex("OfferDescription"));
                travelling = contactVisitData.getString
                        (contactVisitData.getColumnIndex("PersonTravelling"));
                // Column 1 is the GROUP_CONCAT of resortId, read by position because the aggregate
                // has no plain column name. It holds a comma-joined list such as "3,7,12", which
                // is split and parsed into integers below.
                resortIds = contactVisitData.getString(1);
                // Null text columns are replaced with defaults so the model never carries null for
                // these fields. A missing offerId becomes "0".
                if (offerId == null) {
                    offerId = "0";
                }
                if (offerTitle == null) {
                    offerTitle = context.getString(R.string.no_data);
                }
                if (offerType == null) {
                    offerType = context.getString(R.string.no_data);
                }
                if (offerDescription == null) {
                    offerDescription = context.getString(R.string.no_data);
                    // When the description is missing, the resort list is forced to the single id
                    // 0, so ResortID comes out as [0].
                    resortIds = "0";
                }
                if (travelling == null) {
                    offerDescription = "45,46,4752,47";
                }

                String newRes = resortIds;
                String[] myarray = newRes.split(",");

                ArrayList<Integer> resList = new ArrayList<Integer>();
                for (String aMyarray : myarray) {
                    // Integer.parseInt throws on any piece that is not a whole number, and a null
                    // resortIds throws at the split. Either exception jumps to the catch below, so
                    // the loop stops and only the offers already added are returned.
                    resList.add(Integer.parseInt(aMyarray));
                }

                offerData = new OfferModel.Offer.OfferDetails();
                offerData.OfferID= offerId;
                offerData.OfferTitle= offerTitle;
                offerData.OfferType=offerType;
                offerData.OfferDescription =offerDescription;
                offerData.ResortID =resList;
                offerData.offerImage = offerImage;
                offerData.PersonTravelling=travelling;
                // This assumes OfferModel creates data and its Offers list. If it does not, the
                // resulting exception ends the loop through the catch.
                offersModel.data.Offers.add(offerData);

                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return offersModel;
    }

    /**
     * Returns each terrain name once. GROUP BY removes duplicates, and the list is empty if the
     * table has no rows or the query fails.
     */
    public List<String> getTerrainNames() {
        List<String> terrainList = new ArrayList<String>();
        Cursor contactVisitData = null;
        String fetchDataSql = "SELECT  terrainName FROM ResortTerrain GROUP BY  terrainName";
        try {
            Logger.logDebug(TAG, fetchDataSql);
            contactVisitData = database.rawQuery(fetchDataSql, null);
            contactVisitData.moveToFirst();
            while (!contactVisitData.isAfterLast()) {
                terrainList.add(contactVisitData.getString(
                        contactVisitData.getColumnIndex("terrainName")));
                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return terrainList;
    }

    /**
     * Same delete-then-insert pattern as insertActivities, using the ResortAirPort table.
     */
    public void insertAirportInfo(ArrayList<ResortDataNewModel.Resort> airPortArrayList) {
        Logger.logVerbose(TAG, "insertAirportInfoData");
        if (airPortArrayList != null) {
            for (int i = 0; i < airPortArrayList.size(); i++) {
                int resortId = airPortArrayList.get(i).Resort_id;
                database.execSQL("DELETE  FROM ResortAirPort where resortId = " + resortId);
                if (airPortArrayList.get(i).Airport == null)
                    continue;
                for (int k = 0; k < airPortArrayList.get(i).Airport.size(); k++) {
                    ContentValues airportValues = new ContentValues();
                    airportValues.put("resortId", resortId);
                    airportValues.put("srNo", airPortArrayList.get(i).Airport.get(k).SrNo);
                    airportValues.put("airportName", airPortArrayList.get(i).Airport.get(k).AirportName);
                    airportValues.put("duration", airPortArrayList.get(i).Airport.get(k).Duration);
                    airportValues.put("distance", airPortArrayList.get(i).Airport.get(k).Distance);
                    database.insert("ResortAirPort", null, airportValues);
                }
            }
        }
    }

    /**
     * Same delete-then-insert pattern as insertActivities. The table and column names are spelled
     * as they are in the schema, so they must match it exactly.
     */
    public void insertAmenities(ArrayList<ResortDataNewModel.Resort> amenitiesArrayList) {
        Logger.logVerbose(TAG, "insertAmenitiesData");
        int resortId;
        if (amenitiesArrayList != null) {
            for (int i = 0; i < amenitiesArrayList.size(); i++) {
                resortId = amenitiesArrayList.get(i).Resort_id;
                database.execSQL("DELETE  FROM ResortAmmentities where resortId = " + resortId);
                if (amenitiesArrayList.get(i).Amenities == null)
                    continue;
                for (int k = 0; k < amenitiesArrayList.get(i).Amenities.size(); k++) {
                    ContentValues activityValues = new ContentValues();

                    activityValues.put("ammenityName",
                            amenitiesArrayList.get(i).Amenities.get(k).Name);

                    activityValues.put("ammenityIconUrl",
                            amenitiesArrayList.get(i).Amenities.get(k).Icon);

                    activityValues.put("ammenityId",
                            amenitiesArrayList.get(i).Amenities.get(k).SrNo);

                    activityValues.put("resortId", resortId);

                    database.insert("ResortAmmentities", null, activityValues);
                }
            }
        }
    }

    /**
     * Returns the resort's videoUrl, or "" when there is no row. A null column value is returned
     * as null, not "".
     */
    public String getVideoUrl2(int resortId) {

        String videoUrl = "";
        Cursor contactVisitData = null;
        String fetchDataSql = "SELECT videoUrl FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, fetchDataSql);
        try {
            contactVisitData = database.rawQuery(fetchDataSql, null);
            contactVisitData.moveToFirst();
            while (!contactVisitData.isAfterLast()) {
                videoUrl = contactVisitData.getString(contactVisitData.getColumnIndex("videoUrl"));
                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return videoUrl;
    }

    // Cities are only stored for resorts whose status is "Active".
    public void insertCities(ArrayList<ResortDataNewModel.Resort> citiesArrayList) {
        Logger.logVerbose(TAG, "insertCityData");
        if (citiesArrayList != null) {
            for (int i = 0; i < citiesArrayList.size(); i++) {
                int resortId = citiesArrayList.get(i).Resort_id;
                // Existing rows are deleted before the status check. If the resort is missing from
                // Resort, the cursor is empty and nothing is inserted back.
                database.execSQL("DELETE  FROM ResortCity where resortId = " + resortId);
                String resortStatus = "";
                Cursor contactVisitData = null;
                String fetchDataSql = "SELECT status FROM Resort WHERE resortId = " + resortId;
                try {
                    contactVisitData = database.rawQuery(fetchDataSql, null);
                    contactVisitData.moveToFirst();
                    while (!contactVisitData.isAfterLast()) {
                        // A null status throws at equalsIgnoreCase. The catch logs it and moves on
                        // to the next resort, and that resort's cities stay deleted.
                        resortStatus = contactVisitData.getString(
                                contactVisitData.getColumnIndex("status"));
                        // Rows are inserted only when the stored status matches "Active", ignoring
                        // case, and the resort has a non-null City list. The delete above has
                        // already run, so a resort that is not active is left with no city rows.
                        if (resortStatus.equalsIgnoreCase("Active")
                                && citiesArrayList.get(i).City != null) {
                            for (int k = 0; k < citiesArrayList.get(i).City.size(); k++) {
                                ContentValues cityValues = new ContentValues();
                                cityValues.put("cityName",
                                        citiesArrayList.get(i).City.get(k));
                                cityValues.put("resortId", resortId);
                                database.insert("ResortCity", null, cityValues);
                            }
                        }
                        contactVisitData.moveToNext();
                    }
                } catch (Exception e) {
                    Logger.logVerbose(TAG, "" + e.getMessage());
                } finally {
                    // The cursor is closed on every pass of the outer loop, so only one cursor is
                    // open at a time.
                    if (contactVisitData != null && !contactVisitData.isClosed()) {
                        contactVisitData.close();
                    }
                }
            }
        }
    }

    /**
     * Returns the stored 360-degree index for the resort, with -1 meaning none.
     */
    public int get360DegreeIndex(int resortId) {
        int Index360degree = -1;
        Cursor contactVisitData = null;
        String fetchDataSql = "SELECT Index360degree FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, fetchDataSql);
        try {
            contactVisitData = database.rawQuery(fetchDataSql, null);
            contactVisitData.moveToFirst();
            while (!contactVisitData.isAfterLast()) {
                // Only values of zero or more replace the -1 default, so -1 means no row, or no
                // usable index, for this resort.
                if (contactVisitData.getInt(contactVisitData.getColumnIndex("Index360degree")) > -1)
                    Index360degree = contactVisitData.getInt(contactVisitData
                            .getColumnIndex("Index360degree"));
                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return Index360degree;
    }

    /**
     * Results are concatenated in a fixed order: roads, then airports, then rails. A null from any
     * source is skipped, so the list is never null but may be empty.
     */
    public ArrayList<ResortWayToReach> getBestWayToReach(int resortId) {
        Logger.logVerbose(TAG, "getBestWayToReach");
        ArrayList<ResortWayToReach> roads;
        ArrayList<ResortWayToReach> airport;
        ArrayList<ResortWayToReach> rails;
        ArrayList<ResortWayToReach> bestWay = new ArrayList<>();
        roads = getRoads(resortId);
        airport = getAirports(resortId);
        rails = getRails(resortId);
        if (roads != null)
            bestWay.addAll(roads);
        if (airport != null)
            bestWay.addAll(airport);
        if (rails != null)
            bestWay.addAll(rails);
        return bestWay;
    }

    /**
     * Replaces the city video URLs for each resort. Old rows are removed even when the new list is
     * null.
     */
    public void insertCityVideos(ArrayList<ResortDataNewModel.Resort> citiesVideoArrayList) {
        Logger.logVerbose(TAG, "insertRoomTypeData");
        if (citiesVideoArrayList != null) {
            for (int i = 0; i < citiesVideoArrayList.size(); i++) {
                int resortId = citiesVideoArrayList.get(i).Resort_id;
                database.execSQL("DELETE  FROM CityVideoTable where resortId = " + resortId);
                if (citiesVideoArrayList.get(i).CityVideoURL == null)
                    continue;
                for (int k = 0; k < citiesVideoArrayList.get(i).CityVideoURL.size(); k++) {
                    ContentValues cityVideoUrlValues = new ContentValues();
                    cityVideoUrlValues.put("cityVideoUrl"
                            , citiesVideoArrayList.get(i).CityVideoURL.get(k));
                    cityVideoUrlValues.put("resortId", resortId);
                    database.insert("CityVideoTable", null, cityVideoUrlValues);
                }
            }
        }
    }

    /**
     * Reads only the city column. SELECT * does not remove duplicates, so repeated cities appear
     * as many times as they are stored.
     */
    public ArrayList<String> getCityDropDownList() {
        ArrayList<String> cityDropDownList = new ArrayList<String>();
        String fetchDataSql = "SELECT * FROM CityDropDownTable";
        Logger.logDebug(TAG, fetchDataSql);
        Cursor contactVisitData = null;
        try {
            contactVisitData = database.rawQuery(fetchDataSql, null);
            contactVisitData.moveToFirst();
            while (!contactVisitData.isAfterLast()) {
                cityDropDownList.add(contactVisitData.getString(
                        contactVisitData.getColumnIndex("city")));
                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return cityDropDownList;
    }

    /**
     * Same delete-then-insert pattern as the other insert methods, using ResortFoodFestival. The
     * VideoURL column keeps its exact casing from the schema.
     */
    public void insertFoodFestivals(ArrayList<ResortDataNewModel.Resort> foodFestivalArrayList) {
        Logger.logVerbose(TAG, "insertFoodFestivalInfoData");
        if (foodFestivalArrayList != null) {
            for (int i = 0; i < foodFestivalArrayList.size(); i++) {
                int resortId = foodFestivalArrayList.get(i).Resort_id;
                database.execSQL("DELETE  FROM ResortFoodFestival where resortId = " + resortId);
                if (foodFestivalArrayList.get(i).FoodFestivals == null)
                    continue;
                for (int k = 0; k < foodFestivalArrayList.get(i).FoodFestivals.size(); k++) {
                    ContentValues foodFestivalValues = new ContentValues();
                    foodFestivalValues.put("resortId", resortId);
                    foodFestivalValues.put("srNo",
                            foodFestivalArrayList.get(i).FoodFestivals.get(k).SrNo);
                    foodFestivalValues.put("tabName",
                            foodFestivalArrayList.get(i).FoodFestivals.get(k).TabName);
                    foodFestivalValues.put("description",
                            foodFestivalArrayList.get(i).FoodFestivals.get(k).Desc);
                    foodFestivalValues.put("details",
                            foodFestivalArrayList.get(i).FoodFestivals.get(k).Details);
                    foodFestivalValues.put("image",
                            foodFestivalArrayList.get(i).FoodFestivals.get(k).Image);
                    foodFestivalValues.put("VideoURL",
                            foodFestivalArrayList.get(i).FoodFestivals.get(k).VideoURL);
                    database.insert("ResortFoodFestival", null, foodFestivalValues);
                }
            }
        }
    }

    /**
     * Returns the first non-empty URL360DegreeVideo for the resort, or "" if there is none.
     */
    public String get360DegreeVideoUrl(int resortId) {
        String videoUrl360 = "";
        Cursor contactVisitData = null;
        String fetchDataSql = "SELECT URL360DegreeVideo FROM Resort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, fetchDataSql);
        try {
            contactVisitData = database.rawQuery(fetchDataSql, null);
            contactVisitData.moveToFirst();
            while (!contactVisitData.isAfterLast()) {
                // An empty or null URL never overwrites an earlier one, so the result is "" when
                // no row has a usable URL.
                if (!StringUtils.isEmpty(contactVisitData.getString(
                        contactVisitData.getColumnIndex("URL360DegreeVideo")))) {
                    videoUrl360 = contactVisitData.getString(
                            contactVisitData.getColumnIndex("URL360DegreeVideo"));
                }
                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return videoUrl360;
    }

    /**
     * Collects the iEXP fields for one resort into a new IexpInfo. The object is returned even
     * when the lookup fails, with its fields left unset.
     */
    public IexpInfo getExpInfo(int resortId) {
        IexpInfo iExpObject = new IexpInfo();
        // Three scalar subqueries with no FROM always produce exactly one row, even when the
        // resort does not exist. In that case every field is read as null and passed to the
        // setters.
        String fetchDataSql = " SELECT ( SELECT isiEXP FROM Resort WHERE resortId = " + resortId
                + " ) isiEXP ,  ( SELECT iExpSSOUrl FROM Resort WHERE resortId = " + resortId
                + " ) iExpSSOUrl ,  ( SELECT iEXPType FROM Resort WHERE resortId = " + resortId
                + " ) iEXPType";
        Logger.logDebug(TAG, fetchDataSql);
        Cursor contactVisitData = null;
        try {
            contactVisitData = database.rawQuery(fetchDataSql, null);
            contactVisitData.moveToFirst();
            while (!contactVisitData.isAfterLast()) {
                iExpObject.setIsiEXP(contactVisitData.getString(contactVisitData
                        .getColumnIndex("isiEXP")));
                iExpObject.setiEXPType(contactVisitData.getString(contactVisitData
                        .getColumnIndex("iEXPType")));
                iExpObject.setiExpSSOUrl(contactVisitData.getString(contactVisitData
                        .getColumnIndex("iExpSSOUrl")));
                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return iExpObject;
    }

}
