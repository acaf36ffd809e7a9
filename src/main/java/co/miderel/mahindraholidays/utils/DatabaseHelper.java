package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import co.miderel.mahindraholidays.Fragments.ResortDetailWayToReachFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.SplashActivity;
import co.miderel.mahindraholidays.models.ActivityDbModel;
import co.miderel.mahindraholidays.models.FoodFestivalDbModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.PlaceToVisitDBModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortWayToReach;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import core.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

// The SQLite helper that opens, creates and copies the resort database and reads the
// way-to-reach, activity, food festival, place and offer rows from it.
public class DatabaseHelper extends SQLiteOpenHelper {

    // Called on the splash screen once the bundled database has been copied.
    public interface Callback2 {
        void onFinished();
    }

    private static final String DATABASE_NAME = "mideRelDB";
    private static final String DATABASE_CLUB_MAHINDRA_NEW = "mideRelDBNew";
    private static final int DATABASE_VERSION = 12;
    private static final Object LOCK = new Object();

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private final Context context;
    private String dbPath;
    private SQLiteDatabase database;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_CLUB_MAHINDRA_NEW, null, DATABASE_VERSION);
        Logger.logVerbose(TAG, "DBHelper");
        this.context = context;
        try {
            dbPath = AppPreferences.getDatabasePath(context);
            String[] pathParts = dbPath.split("/");
            // a stored path that still points at the old database is dropped
            if (pathParts[pathParts.length - 1].equalsIgnoreCase(DATABASE_NAME)) {
                dbPath = null;
            }
        } catch (Exception e) {
            dbPath = null;
            Logger.logError("Exception", e.toString());
        }
        // Whenever the stored path is empty, dropped or unreadable, it is rebuilt from the app
        // database folder and saved back to preferences.
        if (StringUtils.isEmpty(dbPath)) {
            dbPath = context.getDatabasePath(DATABASE_CLUB_MAHINDRA_NEW).getAbsolutePath();
            AppPreferences.setDatabasePath(context, dbPath);
        }
        Logger.logDebug(TAG, "mDbPath=" + dbPath);
    }

    /**
     * Returns the road routes of one resort, tagged ByRoad. On any query error it returns the rows
     * read so far, which may be an empty list. It is never null.
     */
    private ArrayList<ResortWayToReach> getRoads(int resortId) {

        ArrayList<ResortWayToReach> arr_Roads = new ArrayList<>();
        Cursor cursor = null;
        // resortId is an int, so joining it into the SQL cannot change the statement.
        String query_road = "SELECT * FROM ResortRoad WHERE resortId = " + resortId;
        Logger.logDebug(TAG, query_road);
        try {
            cursor = database.rawQuery(query_road, null);
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            ResortWayToReach resortBReach;
            while (!cursor.isAfterLast()) {
                String roadName;

                resortBReach = new ResortWayToReach();
                roadName = cursor.getString(cursor.getColumnIndex("roadName"));
                final String duration = cursor.getString(cursor.getColumnIndex("duration"));
                final String distance = cursor.getString(cursor.getColumnIndex("distance"));

                resortBReach.setType(ResortDetailWayToReachFragment.BestWayToReachTypes.ByRoad);
                resortBReach.setTitle(roadName);
                resortBReach.setDistance(distance);
                resortBReach.setDuration(duration);

                arr_Roads.add(resortBReach);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return arr_Roads;
    }

    /**
     * Same as getRoads, but reads ResortRail rows tagged ByTrain.
     */
    private ArrayList<ResortWayToReach> getRails(int resortId) {

        ArrayList<ResortWayToReach> arr_Rails = new ArrayList<>();
        Cursor cursor = null;
        String query_rails = "SELECT * FROM ResortRail WHERE resortId = " + resortId;
        Logger.logDebug(TAG, query_rails);
        try {
            cursor = database.rawQuery(query_rails, null);
            cursor.moveToFirst();

            ResortWayToReach resortBReach;
            while (!cursor.isAfterLast()) {

                String railName;
                resortBReach = new ResortWayToReach();
                railName = cursor.getString(cursor.getColumnIndex("railName"));
                final String distance = cursor.getString(cursor.getColumnIndex("distance"));
                final String duration = cursor.getString(cursor.getColumnIndex("duration"));

                resortBReach.setType(ResortDetailWayToReachFragment.BestWayToReachTypes.ByTrain);
                resortBReach.setTitle(railName);
                resortBReach.setDistance(distance);
                resortBReach.setDuration(duration);

                arr_Rails.add(resortBReach);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return arr_Rails;
    }

    /**
     * Returns a resort's activities. Sorting by activityVideoUrl descending puts rows that have a
     * video URL ahead of those whose URL is NULL, because SQLite sorts NULL lowest.
     */
    private ArrayList<ActivityDbModel> getActivities(int resortId) {

        ArrayList<ActivityDbModel> arr_activities = new ArrayList<>();
        Cursor cursor = null;

        String query_activities = "SELECT * FROM ResortActivity WHERE resortId = " + resortId + " ORDER BY activityVideoUrl DESC";
        Logger.logDebug(TAG, query_activities);
        try {
            cursor = database.rawQuery(query_activities, null);
            cursor.moveToFirst();

            ActivityDbModel activities;
            while (!cursor.isAfterLast()) {

                String activityId;
                String activityName;
                String imageUrl;
                String activityDetail;
                String activityVideo;
                activities = new ActivityDbModel();
                activityId = cursor.getString(cursor.getColumnIndex("activityId"));
                activityName = cursor.getString(cursor.getColumnIndex("activityName"));
                imageUrl = cursor.getString(cursor.getColumnIndex("activityImageUrl"));
                activityDetail = cursor.getString(cursor.getColumnIndex("activityDescription"));
                activityVideo = cursor.getString(cursor.getColumnIndex("activityVideoUrl"));

                activities.setId(activityId);
                activities.setTitle(activityName);
                activities.setImageUrl(imageUrl);
                activities.setDetail(activityDetail);


                // The video URL and flag are set only for a non-empty URL. Otherwise the model
                // keeps its own defaults.
                if (!StringUtils.isEmpty(activityVideo)) {
                    activities.setVideoUrl(activityVideo);
                    activities.setVideoExist(true);
                }

                arr_activities.add(activities);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return arr_activities;
    }


    /**
     * A Simple Singleton method
     *
     * @param context Application's context
     * @return the shared helper, or null if it could not be created
     */
    public static DatabaseHelper getInstance(Context context) {
        Logger.logVerbose(TAG, "getInstance");
        synchronized (LOCK) {
            if (instance == null) {
                try {

                    if (AppPreferences.getVersionCode(context) == 57) {

                        AppPreferences.setVersionCode(context, 162);
                        // Stored version 57 takes a different constructor, one that also names the
                        // new database file. The stored version is then set to 162, so this branch
                        // runs only on the first call after that version.
                        instance = new DatabaseHelper(context, DATABASE_CLUB_MAHINDRA_NEW);
                    } else {
                        instance = new DatabaseHelper(context);
                    }
                } catch (Exception e) {
                    CleverTapAnalytics.trackDbCopied("getInstance" + e.getMessage());
                    Logger.logError("Exception", e.toString());
                }

                // The version is written again outside the try, so it is set even when
                // construction threw and instance stayed null. A failed construction returns null
                // to the caller, and every later call retries, because instance is still null.
                AppPreferences.setVersionCode(context, 162);
                // The bundled copy runs only until the copied flag is set. After that the existing
                // file is opened as it is. If construction failed, neither branch runs and the
                // returned value is null.
                if (!AppPreferences.isDataBaseCopied(context)) {
                    try {
                        if (instance != null) {

                            instance.createDataBase(context);

                        }
                    } catch (Exception e) {
                        Logger.logError("Exception", e.toString());
                    }
                } else {
                    if (instance != null) {
                        instance.database = instance.getWritableDatabase();
                    }
                }

            }
            return instance;
        }
    }

    /**
     * Same as getRoads, but reads ResortAirPort rows tagged ByFlight.
     */
    private ArrayList<ResortWayToReach> getAirports(int resortId) {

        ArrayList<ResortWayToReach> arr_Air = new ArrayList<>();
        Cursor cursor = null;
        String query_air = "SELECT * FROM ResortAirPort WHERE resortId = " + resortId;
        Logger.logDebug(TAG, query_air);
        try {
            cursor = database.rawQuery(query_air, null);
            cursor.moveToFirst();

            ResortWayToReach resortBReach;
            while (!cursor.isAfterLast()) {

                String airName;
                resortBReach = new ResortWayToReach();
                airName = cursor.getString(cursor.getColumnIndex("airportName"));
                final String distance = cursor.getString(cursor.getColumnIndex("distance"));
                final String duration = cursor.getString(cursor.getColumnIndex("duration"));

                resortBReach.setType(ResortDetailWayToReachFragment.BestWayToReachTypes.ByFlight);
                resortBReach.setTitle(airName);
                resortBReach.setDistance(distance);
                resortBReach.setDuration(duration);

                arr_Air.add(resortBReach);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return arr_Air;
    }

    /**
     * Returns a resort's food festivals. They are sorted by VideoURL descending for the same
     * reason as the activities.
     */
    private ArrayList<FoodFestivalDbModel> getFoodFestivals(int resortId) {

        ArrayList<FoodFestivalDbModel> arr_FoodFestivals = new ArrayList<>();
        Cursor cursor = null;
        String query_food_festivals = "SELECT * FROM ResortFoodFestival WHERE resortId = " + resortId + " ORDER BY VideoURL DESC";
        Logger.logDebug(TAG, query_food_festivals);
        try {
            cursor = database.rawQuery(query_food_festivals, null);
            cursor.moveToFirst();

            FoodFestivalDbModel food;
            while (!cursor.isAfterLast()) {

                String foodId;
                String name;
                String image;
                String desc;
                String detail;
                String videoUrl;
                food = new FoodFestivalDbModel();
                foodId = cursor.getString(cursor.getColumnIndex("srNo"));
                name = cursor.getString(cursor.getColumnIndex("tabName"));
                image = cursor.getString(cursor.getColumnIndex("image"));
                desc = cursor.getString(cursor.getColumnIndex("description"));
                detail = cursor.getString(cursor.getColumnIndex("details"));
                videoUrl = cursor.getString(cursor.getColumnIndex("VideoURL"));

                food.setId(foodId);
                food.setTabName(name);
                food.setImageUrl(image);
                food.setDesc(desc);
                food.setDetails(detail);

                if (!StringUtils.isEmpty(videoUrl)) {
                    food.setVideoUrl(videoUrl);
                    food.setVideoExist(true);
                }

                arr_FoodFestivals.add(food);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return arr_FoodFestivals;
    }

    /**
     * Returns a resort's places to visit, sorted by VideoURL descending.
     */
    private ArrayList<PlaceToVisitDBModel> getPlacesToVisit(int resortId) {

        ArrayList<PlaceToVisitDBModel> arr_placeToVisit = new ArrayList<>();
        Cursor cursor = null;

        String query_places = "SELECT * FROM ResortPlaceToVisit WHERE resortId = " + resortId + " ORDER BY VideoURL DESC";
        Logger.logDebug(TAG, query_places);
        try {
            cursor = database.rawQuery(query_places, null);
            cursor.moveToFirst();

            PlaceToVisitDBModel places;
            while (!cursor.isAfterLast()) {

                String placeId;
                String name;
                String image;
                String desc;
                String videoUrl;
                places = new PlaceToVisitDBModel();
                placeId = cursor.getString(cursor.getColumnIndex("srNo"));
                name = cursor.getString(cursor.getColumnIndex("tabName"));
                image = cursor.getString(cursor.getColumnIndex("image"));
                desc = cursor.getString(cursor.getColumnIndex("description"));
                videoUrl = cursor.getString(cursor.getColumnIndex("VideoURL"));

                places.setId(placeId);
                places.setTitle(name);
                places.setImage(image);
                places.setDesc(desc);
                // The details field gets the description too. No separate details column is read
                // from this table.
                places.setDetails(desc);

                if (!StringUtils.isEmpty(videoUrl)) {
                    places.setVideoUrl(videoUrl);
                    places.setVideoExist(true);
                }


                arr_placeToVisit.add(places);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return arr_placeToVisit;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Copies the database from the local assets folder to the database path, from where it can
     * be accessed and handled. This is done by transferring a byte stream.
     */
    private void copyDataBase() throws IOException {
        // Opening and closing a readable database first makes SQLiteOpenHelper create the file and
        // its folder, so the stream below can overwrite it. The helper's own database file is
        // DATABASE_CLUB_MAHINDRA_NEW, while the asset read below is DATABASE_NAME.
        this.getReadableDatabase().close();

        Logger.logVerbose(TAG, "copyDataBase");

        String outFileName = dbPath;

        File f = new File(dbPath);

        // The parent folder and file are created only when missing. An existing file is truncated
        // by the FileOutputStream that follows.
        if (!f.exists()) {
            if (!f.getParentFile().exists()) {
                if (f.getParentFile().mkdirs()) {
                    if (!f.createNewFile()) {
                        Log.e(TAG, "File created");
                    }
                }
            } else {
                if (!f.createNewFile()) {
                    Log.e(TAG, "File created");
                }
            }
        }


        // Copy errors are logged and swallowed here and never reach createDataBase. So the copied
        // flag there is set even after a failed or partial copy.
        try (InputStream myInput = context.getAssets().open(DATABASE_NAME); OutputStream myOutput = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            // InputStream.read returns -1 at end of stream, so the loop stops there. It would also
            // stop on a zero-length read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (Exception ex) {
            Logger.logError(TAG, ex.toString());
        }


    }

    /**
     * Creates an empty database in the system and rewrites it with the bundled database.
     *
     * @param context Application's context
     */
    private void createDataBase(Context context) {
        Logger.logVerbose(TAG, "createDataBase");

        try {
            copyDataBase();
            // This flag is what makes getInstance skip the copy on later launches. It is set only
            // when copyDataBase returns without throwing.
            AppPreferences.setDataBaseCopied(this.context, true);
        } catch (Exception ie) {
            Logger.logError(TAG, ie.toString());
        }
        // The database is opened after the copy attempt either way, so the read methods always
        // have a handle once this method has run.
        database = this.getWritableDatabase();
        // Only a SplashActivity is told the copy is done. The cast needs SplashActivity to
        // implement Callback2, or it throws ClassCastException.
        if (context instanceof SplashActivity) {
            ((Callback2) context).onFinished();
        }
    }

    /**
     * Returns villa_resort for the given resort id, or -1 when there is no row, the value is
     * negative, or the query fails. If several rows match, the last one with a non-negative value
     * wins.
     */
    public int getVillaResortId(int villaId) {
        int villa = -1;
        String query = "SELECT villa_resort FROM Resort WHERE resortId = " + villaId;
        Logger.logDebug(TAG, query);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int villa_resort = cursor.getInt(cursor.getColumnIndex("villa_resort"));
                if (villa_resort > -1) {
                    villa = cursor.getInt(cursor.getColumnIndex("villa_resort"));
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return villa;
    }

    // Reads the offers of active resorts that are valid today.
    public OfferModel fetchAllOffers() {
        Logger.logVerbose(TAG, "fetchAllOffers");
        OfferModel offerModel = new OfferModel();
        // Today's date is formatted as yyyy-MM-dd in Locale.US, so Western digits are always used.
        // That lets it compare as text against ValidFrom and ValidTo, assuming those columns are
        // stored the same way. GROUP_CONCAT merges the resortIds of one offer into a
        // comma-separated list such as "12,40".
        String query_offers = "SELECT a.offerId , a.offerTitle , a.offerType , a.offerImageUrl , a.PersonTravelling , a.OfferDescription , a.Promocode , GROUP_CONCAT( a.resortId ) resortId FROM OffersTable a , Resort b WHERE a.resortId = b.resortId AND b.status = 'Active' AND '"
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())
                + "' BETWEEN  ValidFrom AND ValidTo GROUP BY a.offerId ORDER BY a.timeInsert";
        Logger.logDebug(TAG, query_offers);
        Log.d("AvlOffer", "All offer query - " + query_offers);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query_offers, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                String offerId = cursor.getString(cursor.getColumnIndex("offerId"));
                String offerTitle = cursor.getString(cursor.getColumnIndex("offerTitle"));
                String offerImage = cursor.getString(cursor.getColumnIndex("offerImageUrl"));
                String offerType = cursor.getString(cursor.getColumnIndex("offerType"));
                String promocode = cursor.getString(cursor.getColumnIndex("Promocode"));
                String offerDescription = cursor.getString(cursor.getColumnIndex("OfferDescription"));
                String resortIds = cursor.getString(cursor.getColumnIndex("resortId"));
                String personTravelling = cursor.getString(cursor.getColumnIndex("PersonTravelling"));

                // A missing offerId becomes "0". Missing title, type and description fall back to
                // the no_data string.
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
                    // A missing description also resets resortIds to "0", so the parse below still
                    // gets a number.
                    resortIds = "0";
                }
                if (personTravelling == null) {
                    // A missing PersonTravelling overwrites the description, not the travelling
                    // field, which stays null.
                    offerDescription = "45,46,4752,47";
                }
                if (promocode == null) {
                    promocode = "";
                }

                // Each comma-separated id is parsed as an int. A non-numeric part throws, and that
                // ends the whole loop through the catch, so the offers read before it are still
                // returned.
                String[] resortIdParts = resortIds.split(",");
                ArrayList<Integer> resortIdList = new ArrayList<>();
                for (String resortIdPart : resortIdParts) {
                    resortIdList.add(Integer.parseInt(resortIdPart));
                }

                OfferModel.Offer.OfferDetails offerDetails = new OfferModel.Offer.OfferDetails();
                offerDetails.OfferID = offerId;
                offerDetails.OfferTitle = offerTitle;
                offerDetails.OfferType = offerType;
                offerDetails.Promocode = promocode;
                offerDetails.OfferDescription = offerDescription;
                offerDetails.ResortID = resortIdList;
                offerDetails.offerImage = offerImage;
                offerDetails.PersonTravelling = personTravelling;
                offerModel.data.Offers.add(offerDetails);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return offerModel;
    }
}
