/*
 * Keeps one shared SQLite helper for the resort catalogue. getInstance builds it under a lock and
 * picks the file path, and on a first run it copies the bundled asset database into that path
 * before opening it for writing. The query and insert methods all use the inherited database
 * field, so getInstance must have returned a non-null instance before any of them is called. The
 * insert methods take the resort list and, for each resort, delete that resort's rows in a child
 * table before inserting new ones; insertResort updates the Resort row in place or inserts it. The
 * read methods turn cursor rows into model objects and fall back to an empty list, a default value
 * or a partial result when a query fails. getBestWayToReach and getResortThingsToDo each merge
 * several read methods into one list.
 */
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
import android.annotation.SuppressLint;
import android.content.ContentValues;
import co.miderel.mahindraholidays.models.ResortDataNewModel;
import co.miderel.mahindraholidays.models.resortDetails.IexpInfo;
import java.util.List;
import co.miderel.mahindraholidays.models.AmenitiesModel;
import co.miderel.mahindraholidays.models.SearchResultModel;
import co.miderel.mahindraholidays.models.ThingsToDoModel;

// The SQLite helper that opens, creates and copies the resort database and reads the
// way-to-reach, activity, food festival, place and offer rows from it.
public class DatabaseHelper extends ResortDatabaseHelper {

    // Called on the splash screen once the bundled database has been copied.
    public interface Callback2 {
        /**
         * Called by createDataBase only when the context given to getInstance is a SplashActivity.
         * It runs after the copy attempt and after the database is opened for writing, whether or
         * not the copy succeeded.
         */
        void onFinished();
    }

    /**
     * The name of the bundled asset that copyDataBase reads. It is also the old file name that the
     * one-argument constructor refuses to reuse as a stored path.
     */
    private static final String DATABASE_NAME = "mideRelDB";
    /**
     * The file name that both constructors resolve inside the app's database directory when no
     * usable stored path exists; getInstance also passes it to the two-argument constructor.
     */
    private static final String DATABASE_CLUB_MAHINDRA_NEW = "mideRelDBNew";
    private static final int DATABASE_VERSION = 12;
    /**
     * The monitor held by getInstance for the whole check, build and copy sequence, so concurrent
     * first callers cannot each build a helper and copy into the same file.
     */
    private static final Object LOCK = new Object();

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * The context given at construction. It opens the asset, reads the no_data string resource and
     * holds the copied flag in preferences; createDataBase's own context parameter is a separate
     * value.
     */
    private final Context context;
    /**
     * The absolute path that copyDataBase writes the asset to. Both constructors save it in
     * AppPreferences, so the one-argument constructor can reuse it on a later start.
     */
    private String dbPath;
    /**
     * Set at most once by getInstance and never cleared here. It stays null when a constructor
     * throws, so the next getInstance call tries again.
     */
    private static DatabaseHelper instance;

    // Opens the named database file and stores its path for the copy step.
    private DatabaseHelper(Context context, String databaseName) {
        super(context, databaseName);
        this.context = context;
        // Stores the resolved path right away. A later process start that takes the one-argument
        // constructor then reads this same path back instead of resolving it again.
        dbPath = context.getDatabasePath(databaseName).getAbsolutePath();
        AppPreferences.setDbPath(context, dbPath);
    }

    /**
     * Reuses the path stored by an earlier start unless its last segment names the old database
     * file. A missing or unreadable stored value falls back to the default location of the new
     * file.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_CLUB_MAHINDRA_NEW);
        Logger.logVerbose(TAG, "DBHelper");
        this.context = context;
        try {
            // Any exception while reading or splitting the stored value goes to the catch below
            // and is treated the same as having no stored path.
            dbPath = AppPreferences.getDbPath(context);
            // Example: a stored path ending in "/databases/mideRelDB" splits into parts whose last
            // one is "mideRelDB". That matches DATABASE_NAME ignoring case, so the path is dropped
            // and replaced below by the path of "mideRelDBNew".
            String[] pathParts = dbPath.split("/");
            // a stored path that still points at the old database is dropped
            if (pathParts[pathParts.length - 1].equalsIgnoreCase(DATABASE_NAME)) {
                dbPath = null;
            }
        } catch (Exception e) {
            dbPath = null;
            Logger.logError("Exception", e.toString());
        }
        // A dropped path and a never-stored path both end here. The fresh path is saved so the
        // next start passes the check above and keeps it.
        if (StringUtils.isEmpty(dbPath)) {
            dbPath = context.getDatabasePath(DATABASE_CLUB_MAHINDRA_NEW).getAbsolutePath();
            AppPreferences.setDbPath(context, dbPath);
        }
        Logger.logDebug(TAG, "mDbPath=" + dbPath);
    }

    /**
     * Builds one ByRoad entry for each ResortRoad row of the resort, with the road name as the
     * title plus its distance and duration. getBestWayToReach calls this first, so road entries
     * head its combined list.
     */
    private ArrayList<ResortWayToReach> getRoads(int resortId) {

        ArrayList<ResortWayToReach> arr_Roads = new ArrayList<>();
        Cursor cursor = null;
        String query_road = "SELECT * FROM ResortRoad WHERE resortId = " + resortId;
        Logger.logDebug(TAG, query_road);
        try {
            // With no matching rows moveToFirst finds nothing and isAfterLast is already true, so
            // the loop body never runs and the empty list is returned.
            cursor = database.rawQuery(query_road, null);
            cursor.moveToFirst();
            ResortWayToReach resortBReach;
            while (!cursor.isAfterLast()) {
                String roadName;

                resortBReach = new ResortWayToReach();
                // Columns are looked up by name on every row, so the column order that SELECT *
                // produces does not matter to this mapping.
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
            // A failure partway through is only logged. The entries read before it stay in the
            // list that is returned, so callers cannot tell a partial result from a complete one.
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            // The cursor is released on both the normal and the failing path; the isClosed check
            // avoids closing it twice.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return arr_Roads;
    }

    /**
     * The same mapping as getRoads over ResortRail, with each entry tagged ByTrain.
     * getBestWayToReach appends these after road and airport entries.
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
     * Reads a resort's activities. ORDER BY activityVideoUrl DESC puts rows with a non-empty URL
     * ahead of rows whose URL is empty or NULL, since SQLite sorts NULL and the empty string
     * lowest. So the first entry, which getResortThingsToDo turns into its highlight card, has a
     * video whenever any activity does.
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
                // activityId is stored from the SrNo that insertActivities writes and is read back
                // as a string.
                activityId = cursor.getString(cursor.getColumnIndex("activityId"));
                activityName = cursor.getString(cursor.getColumnIndex("activityName"));
                imageUrl = cursor.getString(cursor.getColumnIndex("activityImageUrl"));
                activityDetail = cursor.getString(cursor.getColumnIndex("activityDescription"));
                activityVideo = cursor.getString(cursor.getColumnIndex("activityVideoUrl"));

                activities.setId(activityId);
                activities.setTitle(activityName);
                activities.setImageUrl(imageUrl);
                activities.setDetail(activityDetail);


                // Only a non-empty URL sets the video URL and the video flag. Otherwise neither
                // field is touched here and the model keeps whatever ActivityDbModel starts with.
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
        // The check, the construction and the copy all run while LOCK is held. A second caller
        // waits until the first has copied and opened the database, and then receives that same
        // instance.
        synchronized (LOCK) {
            if (instance == null) {
                try {

                    // A stored version code of 57 takes the two-argument constructor, which always
                    // uses the new file's default path and overwrites the stored one. Any other
                    // value takes the constructor that may reuse a stored path.
                    if (AppPreferences.getVersionCode(context) == 57) {

                        AppPreferences.setVersionCode(context, 162);
                        instance = new DatabaseHelper(context, DATABASE_CLUB_MAHINDRA_NEW);
                    } else {
                        instance = new DatabaseHelper(context);
                    }
                } catch (Exception e) {
                    // A constructor failure is sent to analytics and logged. instance stays null,
                    // both database steps below are skipped, and null is returned.
                    CleverTapAnalytics.trackDbCopied("getInstance" + e.getMessage());
                    Logger.logError("Exception", e.toString());
                }

                // Written whether or not construction succeeded, so a later read of the version
                // code gets 162 and not 57.
                AppPreferences.setVersionCode(context, 162);
                // The copy runs only while the copied flag is unset. createDataBase sets the flag
                // only after a full copy, so a failed copy is tried again the next time a new
                // instance is built.
                if (!AppPreferences.isDataBaseCopied(context)) {
                    try {
                        if (instance != null) {

                            // The context passed here, not the helper's stored one, decides
                            // whether the splash callback fires.
                            instance.createDataBase(context);

                        }
                    } catch (Exception e) {
                        Logger.logError("Exception", e.toString());
                    }
                } else {
                    if (instance != null) {
                        // When an earlier run already copied the file, the database is only
                        // opened. The splash callback is not called on this path.
                        instance.database = instance.getWritableDatabase();
                    }
                }

            }
            // The returned instance may be null when construction failed, and callers reach the
            // database field through it.
            return instance;
        }
    }

    /**
     * The same mapping as getRoads over ResortAirPort, using the airportName column, with each
     * entry tagged ByFlight. getBestWayToReach places these between road and rail entries.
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
     * Reads a resort's food festivals. As in getActivities, ordering by VideoURL DESC puts rows
     * with a non-empty URL first, so the highlight built from index 0 in getResortThingsToDo has a
     * video whenever one exists.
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
                // srNo becomes the model id and tabName its display name. These are the same
                // columns insertFoodFestivals fills from SrNo and TabName.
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
     * Reads a resort's places to visit, ordered with non-empty VideoURL rows first like the other
     * two lists.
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
                // Both the description and the details of the model come from the description
                // column. The details column that insertPlaceToVisit writes is not read by this
                // query.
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

    /**
     * Gives classes in the same package the log tag used by this helper.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Copies the database from the local assets folder to the database path, from where it can
     * be accessed and handled. This is done by transferring a byte stream.
     */
    private void copyDataBase() throws IOException {
        // getReadableDatabase makes the open helper create the database file if it is missing.
        // Closing it straight away means no open connection is held on the file while its bytes
        // are replaced below.
        this.getReadableDatabase().close();

        Logger.logVerbose(TAG, "copyDataBase");

        String outFileName = dbPath;

        // Builds the parent directory and the empty file when they do not exist yet, before the
        // output stream opens the path.
        File f = new File(dbPath);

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


        // Copy errors are logged here and passed on to createDataBase. So the copied flag there
        // is not set after a failed or partial copy.
        try (InputStream myInput = context.getAssets().open(DATABASE_NAME); OutputStream myOutput = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, which stops the loop. Each pass writes only
            // the bytes actually read, so the last chunk is not padded: a 2500-byte asset is
            // written as 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (Exception ex) {
            Logger.logError(TAG, ex.toString());
            // Turning every failure into an IOException lets createDataBase handle all copy errors
            // in one catch that skips the flag.
            throw new IOException(ex);
        }


    }

    /**
     * Creates an empty database in the system and rewrites it with the bundled database.
     *
     * @param context Application's context
     */
    private void createDataBase(Context context) {
        // Called only from getInstance, and only while the copied flag is unset.
        Logger.logVerbose(TAG, "createDataBase");

        try {
            copyDataBase();
            // The flag goes into preferences through the helper's own context. It is reached only
            // when copyDataBase returned without throwing.
            AppPreferences.setDataBaseCopied(this.context, true);
        } catch (Exception ie) {
            Logger.logError(TAG, ie.toString());
        }
        // The database is opened for writing even after a failed copy, so the database field is
        // set and the read methods run against whatever file now exists at the path.
        database = this.getWritableDatabase();
        // The cast expects SplashActivity to implement Callback2. A context of any other type
        // receives no callback.
        if (context instanceof SplashActivity) {
            ((Callback2) context).onFinished();
        }
    }

    /**
     * Returns the resort's villa_resort value, or -1 when no row matches, the stored value is
     * negative, or the query fails. If several rows matched, the last non-negative value read is
     * kept.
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
        // The join with Resort keeps only offers whose resort row exists with status 'Active'.
        // Today is formatted as yyyy-MM-dd with Locale.US so the digits stay ASCII, and BETWEEN
        // compares it as text against ValidFrom and ValidTo, inclusive at both ends. GROUP BY
        // offerId merges one offer's per-resort rows, and GROUP_CONCAT joins their ids: rows for
        // resorts 12 and 30 become "12,30".
        String query_offers = "SELECT a.offerId , a.offerTitle , a.offerType , a.offerImageUrl , a.PersonTravelling , a.OfferDescription , a.Promocode , a.MaxValue , GROUP_CONCAT( a.resortId ) resortId FROM OffersTable a , Resort b WHERE a.resortId = b.resortId AND b.status = 'Active' AND '"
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

                // Null columns are replaced so that every field of the built offer is set. A
                // missing id becomes "0", and a missing title or type becomes the no_data string
                // resource.
                if (offerId == null) {
                    offerId = "0";
                }
                if (offerTitle == null) {
                    offerTitle = context.getString(R.string.no_data);
                }
                if (offerType == null) {
                    offerType = context.getString(R.string.no_data);
                }
                // A missing description also replaces the concatenated resort ids with "0". Such
                // an offer is then listed for resort id 0 alone instead of its real resorts.
                if (offerDescription == null) {
                    offerDescription = context.getString(R.string.no_data);
                    resortIds = "0";
                }
                if (personTravelling == null) {
                    // A missing PersonTravelling opens the offer to every member type.
                    personTravelling = "45,46,4752,47";
                }
                if (promocode == null) {
                    promocode = "";
                }

                // Example: "12,30" gives the list [12, 30]. A part that is not an integer throws
                // NumberFormatException; the catch below then ends the whole loop, and the offers
                // already added are returned.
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
                // MaxValue is copied without a fallback, so a NULL column gives a null field.
                offerDetails.MaxValue = cursor.getString(cursor.getColumnIndex("MaxValue"));
                // Offers are appended in the timeInsert order set by the query.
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

    /**
     * Returns the resort's skipMinimumNightRule, or 0 when no row matches, the value is negative,
     * or the query fails. The Range lint check is silenced because getColumnIndex may return -1
     * and lint flags passing that to getInt.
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
                if (contactVisitData.getInt(contactVisitData
                        .getColumnIndex("skipMinimumNightRule")) > -1)
                    skipMinimumNightRule = contactVisitData.getInt(contactVisitData
                        .getColumnIndex("skipMinimumNightRule"));
                contactVisitData.moveToNext();
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (contactVisitData != null && !contactVisitData.isClosed()) {
                contactVisitData.close();
            }
        }
        return skipMinimumNightRule;
    }

    /**
     * Replaces each listed resort's ResortActivity rows. The delete runs before the null check, so
     * a resort sent with a null Activities list ends up with no activities instead of keeping its
     * old ones.
     */
    public void insertActivities(ArrayList<ResortDataNewModel.Resort> activitiesArrayList) {
        Logger.logVerbose(TAG, "insertActivitiesData");
        int resortId;
        if (activitiesArrayList != null) {
            for (int i = 0; i < activitiesArrayList.size(); i++) {
                resortId = activitiesArrayList.get(i).Resort_id;
                // execSQL throws when the statement fails and nothing here catches it, so the
                // exception reaches the caller and later resorts are not processed. insert instead
                // returns -1 on failure and the loop goes on. Each statement commits on its own,
                // so resorts handled before a failure stay written.
                database.execSQL("DELETE  FROM ResortActivity where resortId = " + resortId);
                if (activitiesArrayList.get(i).Activities == null)
                    continue;
                for (int k = 0; k < activitiesArrayList.get(i).Activities.size(); k++) {
                    ContentValues activityValues = new ContentValues();

                    activityValues.put("activityName",
                            activitiesArrayList.get(i).Activities.get(k).Name);

                    activityValues.put("activityImageUrl",
                            activitiesArrayList.get(i).Activities.get(k).Image);

                    // SrNo is stored as activityId, which getActivities reads back as the model
                    // id.
                    activityValues.put("activityId",
                            activitiesArrayList.get(i).Activities.get(k).SrNo);

                    activityValues.put("resortId", resortId);

                    activityValues.put("activityDescription",
                            activitiesArrayList.get(i).Activities.get(k).Description);

                    activityValues.put("activityVideoUrl",
                            activitiesArrayList.get(i).Activities.get(k).VideoURL);

                    database.insert("ResortActivity", null, activityValues);
                }
            }
        }
    }

    /**
     * Lists one resort's offers that are valid today. Unlike fetchAllOffers it does not join
     * Resort or check the resort's status, and it does not read Promocode or MaxValue.
     */
    public OfferModel fetchOffersByResortId(int resortId) {
        Logger.logVerbose(TAG, "fetchAllOffersAsPerResortId");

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
        // The resortId filter runs before grouping, so the concatenated list only repeats this
        // resort's id once per matching row. Two rows of offer 5 for resort 7 give "7,7", which
        // becomes the list [7, 7].
        String fetchDataSql = "SELECT offerId , GROUP_CONCAT( resortId ) , offerTitle"
                + " , PersonTravelling , offerType , offerImageUrl"
                + " , OfferDescription FROM OffersTable WHERE "
                + "resortId = " + resortId
                + " AND '" + currentDate +"' BETWEEN  ValidFrom AND ValidTo"
                + " GROUP BY offerId";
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
                // The GROUP_CONCAT column has no alias, so it is read by its position, index 1 in
                // the SELECT list. Moving columns in the query changes what this line reads.
                resortIds = contactVisitData.getString(1);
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
                    // As in fetchAllOffers, a missing description forces the resort list to [0].
                    resortIds = "0";
                }
                if (travelling == null) {
                    travelling = "45,46,4752,47";
                }

                String newRes = resortIds;
                String[] myarray = newRes.split(",");

                ArrayList<Integer> resList = new ArrayList<Integer>();
                for (String aMyarray : myarray) {
                    // A part that is not an integer throws here and ends the loop through the
                    // catch, keeping the offers added so far.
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
     * Returns every distinct terrain name across all resorts. GROUP BY keeps one row per name, and
     * a NULL name, if stored, forms one group and is added as null.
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
     * The same delete-then-insert per resort as insertActivities, for ResortAirPort. The columns
     * written are the ones getAirports reads back, and a null Airport list leaves the resort with
     * no airports.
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
     * Replaces each listed resort's rows in ResortAmmentities, using the column spellings that
     * getAmenities reads. Name, Icon and SrNo map to the name, icon URL and id columns.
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
     * Returns the videoUrl of the last matching Resort row, which may be null when the column is
     * NULL. It returns "" when no row matches or the query fails.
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
                // The old rows are removed before the status check, so an inactive or missing
                // resort ends with no cities. Because the status comes from the Resort table,
                // insertResort must run first for a new resort, or its cities are skipped.
                database.execSQL("DELETE  FROM ResortCity where resortId = " + resortId);
                String resortStatus = "";
                Cursor contactVisitData = null;
                String fetchDataSql = "SELECT status FROM Resort WHERE resortId = " + resortId;
                try {
                    contactVisitData = database.rawQuery(fetchDataSql, null);
                    contactVisitData.moveToFirst();
                    while (!contactVisitData.isAfterLast()) {
                        resortStatus = contactVisitData.getString(
                                contactVisitData.getColumnIndex("status"));
                        // A NULL status makes this call throw. The catch logs it, and the resort
                        // is left with no cities since the delete already ran.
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
                    if (contactVisitData != null && !contactVisitData.isClosed()) {
                        contactVisitData.close();
                    }
                }
            }
        }
    }

    /**
     * Returns the resort's Index360degree, or -1 when no row matches, the value is negative, or
     * the query fails.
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
     * Concatenates the three ways to reach in road, airport and rail order. Each helper returns a
     * list even when its query fails, so a failure only leaves that mode's entries out.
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
     * Replaces each listed resort's CityVideoTable rows with one row per URL in CityVideoURL,
     * which is a list of plain strings.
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
     * Returns the city column of every CityDropDownTable row, with no filter by resort. There is
     * no ORDER BY, so the order is whatever SQLite returns.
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
     * Replaces each listed resort's ResortFoodFestival rows. Desc goes into description and
     * Details into details, matching the columns getFoodFestivals reads.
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
     * Returns the resort's 360-degree video URL. It returns "" when no row matches, when the
     * stored value counts as empty for StringUtils.isEmpty, or when the query fails.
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

    public IexpInfo getExpInfo(int resortId) {
        IexpInfo iExpObject = new IexpInfo();
        // Each scalar subquery yields a single value, and a SELECT without FROM always returns
        // exactly one row. So the setters below run once even for an unknown resort id, and in
        // that case receive nulls.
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

    /**
     * Replaces each listed resort's ResortPlaceToVisit rows. A null PlacestoVisit list leaves the
     * resort with none after the delete.
     */
    public void insertPlaceToVisit(ArrayList<ResortDataNewModel.Resort> responseList) {

        Logger.logVerbose(TAG, "insertPlaceToVisitTable");
        ContentValues values;
        int resortId;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                resortId = responseList.get(i).Resort_id;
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

    public ArrayList<ThingsToDoModel> getResortThingsToDo(int resortId) {
        Logger.logVerbose(TAG, "getResortDetails");
        // Example: 3 activities, no food festivals and 2 places give 8 entries: the Highlight
        // header, activity 0, the EventsActivity header, activities 1 and 2, the PlaceToVisit
        // header, then places 0 and 1.
        ArrayList<ThingsToDoModel> mlist = new ArrayList<>();
        ArrayList<ActivityDbModel> activityDbModels = getActivities(resortId);
        ArrayList<FoodFestivalDbModel> foodFestivalDbModels = getFoodFestivals(resortId);
        ArrayList<PlaceToVisitDBModel> placeToVisitDBModels = getPlacesToVisit(resortId);
        // The Highlight header is added when there is at least one activity or at least one food
        // festival.
        if ((activityDbModels != null && activityDbModels.size() != 0) || foodFestivalDbModels.size() != 0)
            mlist.add(new ThingsToDoModel(ThingsToDoModel.ThingsToDo.Higlight, true));

        if (activityDbModels != null && activityDbModels.size() != 0) {
            // The first activity becomes the highlight card labelled "ACTIVITY". Because of the
            // ordering in getActivities, it is one with a video whenever any activity has one.
            ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.Higlight, activityDbModels.get(0).getTitle(), "ACTIVITY", activityDbModels.get(0).getImageUrl(), ThingsToDoModel.ThingsToDoTypeOfDB.Activity, activityDbModels.get(0).getDetail(), activityDbModels.get(0).getVideoUrl());
            thingsToDoModel.setActivityDbModel(activityDbModels.get(0));
            mlist.add(thingsToDoModel);
        }

        if (foodFestivalDbModels != null && foodFestivalDbModels.size() != 0) {
            // The first food festival becomes the highlight card labelled "FOOD", and its
            // description is passed as the card text.
            ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.Higlight, foodFestivalDbModels.get(0).getTabName(), "FOOD", foodFestivalDbModels.get(0).getImageUrl(), ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival, foodFestivalDbModels.get(0).getDesc(), foodFestivalDbModels.get(0).getVideoUrl());
            thingsToDoModel.setFoodFestivalDbModel(foodFestivalDbModels.get(0));
            mlist.add(thingsToDoModel);
        }


        // The EventsActivity header is always added, even when no activity, food or place entries
        // follow it.
        ThingsToDoModel thingsToDoModelForEvent = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.EventsActivity, true);
        mlist.add(thingsToDoModelForEvent);

        // Index 0 already went to the highlight card, so the remaining activities start at 1 and
        // carry only their title and model.
        if (activityDbModels.size() > 1) {
            for (int i = 1; i < activityDbModels.size(); i++) {
                ActivityDbModel activityDbModel = activityDbModels.get(i);
                ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.EventsActivity, activityDbModel.getTitle(), ThingsToDoModel.ThingsToDoTypeOfDB.Activity);
                thingsToDoModel.setActivityDbModel(activityDbModel);
                mlist.add(thingsToDoModel);
            }
        }

        // Food festivals after the first are listed under the same EventsActivity header, after
        // the remaining activities.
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
            // All places are listed from index 0 as EventsActivity entries typed PlaceToVisit,
            // since none of them became a highlight.
            for (int i = 0; i < placeToVisitDBModels.size(); i++) {
                PlaceToVisitDBModel placeToVisitDBModel = placeToVisitDBModels.get(i);
                ThingsToDoModel thingsToDoModel = new ThingsToDoModel(ThingsToDoModel.ThingsToDo.EventsActivity, placeToVisitDBModel.getTitle(), ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit);
                thingsToDoModel.setPlaceToVisitDBModel(placeToVisitDBModel);
                mlist.add(thingsToDoModel);
            }
        }


        return mlist;
    }

    /**
     * Builds one search entry for a resort. It returns null when the resort is not Active, or when
     * its name, city and region are all null.
     */
    public SearchResultModel getSearchResultForResort(int resort_id) {
        Logger.logVerbose(TAG, "getSelectedResortsForSearchResult");

        SearchResultModel productObj = null;

        // A scalar subquery that matches several rows gives SQLite's first row, so only one city,
        // image and terrain are taken. offerType holds the count of offers valid today, and
        // roomType joins all of the resort's room types with commas.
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

            while (!cursor.isAfterLast()) {
                String resorttName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                String imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
                // This is the count from the offer subquery, so 0 means no offer is valid today.
                int offerType = cursor.getInt(cursor.getColumnIndex("offerType"));
                String terrainName = cursor.getString(cursor.getColumnIndex("terrainName"));
                String roomType = cursor.getString(cursor.getColumnIndex("roomType"));
                String region = cursor.getString(cursor.getColumnIndex("region"));
                String state = cursor.getString(cursor.getColumnIndex("state"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                // Inactive resorts and resorts without name, city and region give no result
                if (status.equalsIgnoreCase("Active")) {
                    // The entry is built if at least one of name, city and region is present.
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

                        // The query always yields one row, so this step ends the loop.
                        cursor.moveToNext();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }

            }
            // The cursor is closed before returning. The finally block then sees it closed and
            // skips a second close.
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
     * Replaces each listed resort's ResortRail rows, writing the railName, distance and duration
     * columns that getRails reads.
     */
    public void insertRailInfo(ArrayList<ResortDataNewModel.Resort> responseList) {
        Logger.logVerbose(TAG, "insertRailInfoData");
        ContentValues values;
        int resortId;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                resortId = responseList.get(i).Resort_id;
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
        // The id is bound to the ? placeholder and passed as a value, not joined into the SQL
        // text. The method returns null when no row matches or the query fails.
        String query = "SELECT " + "IefStatus" + " FROM Resort WHERE resortId = ?";

        Logger.logDebug(TAG, query);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{resortId});
            cursor.moveToFirst();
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
     * Unlike the other inserts, the delete runs only when AboutImgURL is non-null. A resort sent
     * without that list keeps its stored images.
     */
    public void insertResortAboutImages(
            ArrayList<ResortDataNewModel.Resort> responseList) {
        Logger.logVerbose(TAG, "insertResortAboutImagesData");
        ContentValues values;
        int resortId;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                if (responseList.get(i).AboutImgURL != null) {
                    resortId = responseList.get(i).Resort_id;
                    database.execSQL("DELETE  FROM ResortAboutImages where resortId = " + resortId);
                    for (int j = 0; j < responseList.get(i).AboutImgURL
                            .size(); j++) {
                        // Null entries in the list are skipped and not stored as rows.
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
     * Writes each non-null resort into the Resort table as an update-or-insert keyed on resortId.
     * Other tables read the status and flags it stores.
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
                    // latitude, longitude and tripAdvisorRating are always written as zero here.
                    // Coordinates are stored per resort in ResortLatLong by insertResortLatLong.
                    values.put("latitude", "0");
                    values.put("longitude", "0");
                    values.put("tripAdvisorRating", 0);
                    values.put("resortTimeStamp", responseList.get(i).LastUpdated);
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

                    // update returns the number of rows changed. 0 means no row has this resortId
                    // yet, so the same values are inserted: a new resort 40 updates nothing and is
                    // inserted, while a later sync of resort 40 updates its single row.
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
        // Binds the id through the ? placeholder. The method returns the last matching row's
        // value, or null when no row matches or the query fails.
        String query = "SELECT " + "IsBookingAllowed" + " FROM Resort WHERE resortId = ?";

        Logger.logDebug(TAG, query);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{resortId});
            cursor.moveToFirst();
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

    /**
     * Keeps at most one coordinate row per listed resort. A null LatLong leaves the resort with no
     * row after the delete.
     */
    public void insertResortLatLong(
            ArrayList<ResortDataNewModel.Resort> responseList) {
        Logger.logVerbose(TAG, "insertResortLatLongData");
        ContentValues values;
        int resortId;
        if (responseList != null) {
            for (int i = 0; i < responseList.size(); i++) {
                resortId = responseList.get(i).Resort_id;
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
     * Returns the name and icon of each of the resort's amenities, in table order.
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
            // Returning inside try still runs the finally block, so the cursor closes. On failure
            // the partly filled list is returned after the catch.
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

    /**
     * The resort's fee type from its "ief" column: 1 marks an access-fee resort, any other value
     * (or no row, or a value that is not a number) the international exchange fee, given as 0.
     */
    public int getFeeType(int resortId) {
        int feeType = 0;
        String query = "SELECT ief FROM Resort WHERE resortId = ?";
        Logger.logDebug(TAG, query);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{String.valueOf(resortId)});
            // Only the first row is read, and the value is trimmed before parsing. So " 1 " gives
            // 1 and "2" gives 2. An empty value leaves 0, and text that is not an integer throws
            // NumberFormatException, which the catch logs, leaving 0.
            if (cursor.moveToFirst() && !StringUtils.isEmpty(cursor.getString(0))) {
                feeType = Integer.parseInt(cursor.getString(0).trim());
            }
        } catch (Exception e) {
            Logger.logVerbose(TAG, "" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return feeType;
    }
}
