package co.miderel.mahindraholidays.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.SearchListModel;
import co.miderel.mahindraholidays.utils.tasks.MemberDataAsyncTask;

import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Helper around the app's local SQLite database of resorts, offers and related data.
public class ResortDatabaseHelper extends SQLiteOpenHelper
{
    private static ResortDatabaseHelper instance;
    private static final String TAG = ResortDatabaseHelper.class.getSimpleName();
    private final Context context;
    private SQLiteDatabase database;
    private String dbPath;

    private ResortDatabaseHelper(Context context, String DB_NAME)
    {
        // Schema version 12. onCreate creates no tables, so the tables queried here must already
        // be in the database file at dbPath.
        super(context, DB_NAME, null, 12);
        Logger.logVerbose(TAG, "DBHelper");
        this.context = context;
        // dbPath is always empty at this point in a new instance, so the path is always resolved
        // and stored in preferences.
        if (StringUtils.isEmpty(dbPath))
        {
            dbPath = context.getDatabasePath(DB_NAME).getAbsolutePath();
            AppPreferences.setDbPath(context, dbPath);
        }
        Logger.logDebug(TAG, "mDbPath=" + dbPath);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    /**
     * Writes offers to OffersTable in three passes: Special offers, then every static offer, then
     * Regular and Exclusive offers. Offers of any other type in Offers are not stored, and nothing
     * is deleted first, so calling this again adds duplicate rows.
     */
    public void insertOffers(OfferModel offerModel)
    {
        Logger.logVerbose(TAG, "insertOffers");
        // Special offers: the description gets the validity date and the complimentary nights appended.
        if (offerModel != null && offerModel.data != null && offerModel.data.Offers != null)
        {
            for (OfferModel.Offer.OfferDetails thisOffer : offerModel.data.Offers)
            {

                // One row is written per resort id, so an offer that applies to three resorts
                // becomes three rows that share an offerId.
                for (Integer resortId : thisOffer.ResortID)
                {
                    if (!StringUtils.isEmpty(thisOffer.OfferType) && thisOffer.OfferType.equalsIgnoreCase("Special"))
                    {
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("offerId", thisOffer.OfferID);
                        contentValue.put("offerTitle", thisOffer.OfferTitle);
                        contentValue.put("offerType", thisOffer.OfferType);
                        // If ValidTo or MaxValue is null, the appended text contains "null"
                        // because plain string concatenation is used.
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

                    // The first mapped entry whose parentResortId, trimmed, equals this resortId
                    // supplies the child columns; the loop breaks on it, so later matches are
                    // ignored. Null entries and entries with a null parent are skipped.
                    if (thisOffer.mappedData != null && thisOffer.mappedData.size() > 0)
                    {
                        for (OfferModel.Offer.MapedDataModel mappedDataModel : thisOffer.mappedData)
                        {
                            // A row with no matching mapping is still inserted, with the child
                            // columns left unset.
                            if (mappedDataModel == null || mappedDataModel.parentResortId == null)
                            {
                                continue;
                            }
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
        // Cleared once all three offer groups are written, including when offerModel or its data
        // is null.
        MemberDataAsyncTask.syncInProgress = false;
    }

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

    /**
     * Builds a sectioned search list: active Indian resorts grouped by region, then international
     * ones, each group headed by a region entry and sorted by name inside. Only resorts whose id
     * is in setOfResortId are returned, and if a query fails the result holds only what was
     * gathered before the failure.
     */
    public List<SearchListModel> getAllResortsAsPerSearch(String searchText, String setOfResortId)
    {
        Logger.logVerbose(TAG, "getAllResortsAsPerSearch");
        List<SearchListModel> resorts = new ArrayList<>();
        List<SearchListModel> regionResortList = new ArrayList<>();
        if (StringUtils.isEmpty(setOfResortId))
        {
            setOfResortId = "0";
        }
        // The search text is bound once for each LIKE placeholder of a query.
        String likeText = "%" + searchText + "%";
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

                // A null region in a row throws on trim(); the catch below then ends this query's
                // loop, and the rows gathered for the current region are not flushed into the
                // result.
                int resortID = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String resortRegion = cursor.getString(cursor.getColumnIndex("region"));
                // A header is emitted each time the region changes. The previous region's resorts
                // are sorted by name and flushed first, so the header lands after the previous
                // group and before the rows of the new one. With regions "Goa, Goa, Kerala" the
                // result is GOA, the two Goa resorts, then KERALA.
                if (!tempRegion.trim().equalsIgnoreCase(resortRegion.trim()))
                {
                    SearchListModel searchRegionResortsSectionModel = new SearchListModel(resortRegion.toUpperCase(), true, false);
                    // On the first row regionResortList is still empty, so this sort and addAll do
                    // nothing and the list starts with a header.
                    Collections.sort(regionResortList, SearchListModel.COMPARE_BY_NAME);
                    resorts.addAll(regionResortList);
                    resorts.add(searchRegionResortsSectionModel);
                    regionResortList.clear();
                    tempRegion = resortRegion;
                }
                regionResortList.add(new SearchListModel(resortID, resortName, resortRegion));
                cursor.moveToNext();
            }
            // The last region's resorts never hit a region change, so they are flushed here after
            // the loop.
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

        // The cursor from the first query is already closed here and is reassigned;
        // regionResortList is empty, but tempRegion still holds the last India region, so a header
        // is added only when the first international row's region differs from it, ignoring case.
        try
        {
            cursor = database.rawQuery(internationalQuery, searchArgs);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                int resortID = cursor.getInt(cursor.getColumnIndex("resortId"));
                String resortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
                String resortRegion = cursor.getString(cursor.getColumnIndex("region"));

                // The comparison ignores case and surrounding spaces, so rows whose region differs
                // only in letter case or padding stay under one header; the SQL orders by
                // UPPER(region) so such rows arrive together.
                if (!tempRegion.trim().equalsIgnoreCase(resortRegion.trim()))
                {
                    // Unlike the India list, the international header keeps the region text as
                    // stored instead of upper-casing it.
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
     * Returns the isAssociateProperty value of the last matching row, or null when no row matches
     * or the query fails.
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
     * Despite the name, this returns the row count of the table; 0 means empty or that the query
     * failed. TABLE_NAME is concatenated into the SQL, so it must be a real table name.
     */
    public int isDataTableEmpty(String TABLE_NAME)
    {
        Logger.logVerbose(TAG, "isDataTableEmpty");
        String query = "SELECT * FROM " + TABLE_NAME;
        Logger.logDebug(TAG, query);
        int x = 0;
        Cursor cursor = null;
        try
        {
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
     * True when the date falls inside any blackout range, ends included. BETWEEN compares text, so
     * dateToCheck must use the same format as startDate and endDate.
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

    /**
     * Only a stored value of "yes", in any case, counts as true; a missing row, a null value or a
     * query error gives false.
     */
    public boolean isHolidayResort(String resortId)
    {
        if (StringUtils.isEmpty(resortId))
        {
            return false;
        }
        // resortId is a String concatenated into the SQL, so it must be a plain numeric id.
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
     * True when at least one row has this id and a status of exactly 'Active'.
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

    public interface Callback2
    {
        void onFinished();
    }
}
