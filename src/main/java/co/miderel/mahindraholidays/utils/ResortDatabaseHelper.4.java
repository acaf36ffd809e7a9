package co.miderel.mahindraholidays.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import co.miderel.mahindraholidays.models.UserReviewDataModelFromDb;
import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;

import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helper for the application's local database, used for various CRUD
 * operations of this application.
 */
@SuppressWarnings("ALL")
public class ResortDatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database;
	private static ResortDatabaseHelper instance;
	private static final String TAG = ResortDatabaseHelper.class.getSimpleName();

	/**
	 * Single completion hook with no result value.
	 */
	public interface Callback {
		void onComplete();
	}

	/**
	 * Returns the ResortType of the last matching row, or null when none matches or the query
	 * fails.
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
			// If several rows match, the loop keeps the last one's value; with none, null is
			// returned.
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

	public UserReviewDataModelFromDb getResortSummary(String reshape_resortId) {
		Logger.logVerbose(TAG, "ReshapeDemandImageModel");
		// An empty id returns null without querying; callers must handle null, which is also
		// returned when the query throws.
		if (StringUtils.isEmpty(reshape_resortId)) {
			return null;
		}
		String resortShortName = null;
		String cityName = null;
		String countryName = null;
		// Each column is its own scalar subquery, so exactly one row comes back even when the id
		// has no rows; missing parts read as null rather than giving an empty cursor.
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
			// The same id is bound five times, once per ? placeholder, in the order the subqueries
			// appear.
			cursor = database.rawQuery(selectQuery, new String[]{reshape_resortId, reshape_resortId,
					reshape_resortId, reshape_resortId, reshape_resortId});

			if (cursor != null && cursor.moveToFirst()) {
				resortShortName = cursor.getString(cursor.getColumnIndex("resortShortName"));
				cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				countryName = cursor.getString(cursor.getColumnIndex("country"));
				// The state is read but not used in the model
				cursor.getString(cursor.getColumnIndex("state"));
				// Nulls are replaced so the model is always built from non-null strings once a row
				// is read.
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

	public String getRoomDescription(int resortId, String roomType) {
		// resortId is an int, so concatenating it adds only digits to the SQL; roomType is still
		// bound as a parameter.
		String selectQuery  = "SELECT roomDescription FROM RoomDetails WHERE resortId = " + resortId + " AND roomType= ?";
		// "NA" is returned when no row matches or the query throws; a matching row whose column is
		// null returns null.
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

	public List<String> getAllResortIds() {
		Logger.logVerbose(TAG,"getAllResortId");
		List<String> resortIdsList = new ArrayList<String>();
		// Only resorts with status 'Active' are listed; an empty list is returned on no rows or on
		// error.
		String selectQuery = "SELECT  resortId FROM Resort WHERE status = 'Active'";
		Logger.logDebug(TAG, selectQuery);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Ids are read as integers and returned as strings, for example resortId 12
				// becomes "12".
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
	 * Returns an empty map when nothing matches or the query fails, never null.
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

	/**
	 * Deletes every row of the table; no transaction or callback is involved.
	 */
	public void clearServiceLocationDropDown() {
		database.execSQL("delete from ServiceLocationDropDownTable");
	}


	@SuppressWarnings("ConstantConditions")
    public List<ResortListItemModel> getResortsForTerrain(ArrayList<String> resourtIds,String terrain) {
		Logger.logVerbose(TAG,"getAllResorts");
		// An empty terrain falls back to "0", so the lookup runs for id "0"; if no row matches,
		// terrain_name stays "" and only ids whose terrainName equals "" are kept.
		if(StringUtils.isEmpty(terrain)){
			terrain = "0";
		}

		// The terrain argument is used as a resort id here: its terrain name is looked up, and the
		// same id later marks which resort goes to the head of the list.
		String resortId = terrain;
		String getResortQuery  = "SELECT terrainName FROM ResortTerrain WHERE resortId = ?";
		Logger.logDebug(TAG, getResortQuery);
		Cursor cursor = null;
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
				// Each id gets its own cursor, closed in finally, so a failing id is logged and
				// skipped without ending the loop.
				if (!cursorNew.moveToFirst()) continue;

				String resortCityName = cursorNew.getString(cursorNew.getColumnIndex("cityName"));
				String resortName = cursorNew.getString(cursorNew.getColumnIndex("resortShortName"));
				String resortState = cursorNew.getString(cursorNew.getColumnIndex("state"));
				String terrainName = cursorNew.getString(cursorNew.getColumnIndex("terrainName"));
				Logger.logInfo("values","resort id, terrain "+resortIdAdd+terrainName);
				// Null terrain is skipped before the compare; equalsIgnoreCase on null would throw
				// and only be logged.
				if (terrainName == null) continue;

				// Only resorts sharing the current resort's terrain; the current resort goes first
				if (terrainName.equalsIgnoreCase(terrain_name)) {


					if (resortIdAdd.equalsIgnoreCase(resortId)) {

						ResortListItemModel resortListItemModel = new ResortListItemModel(resortName, resortCityName, terrainName, resortIdAdd);
						// Inserting at index 0 keeps the current resort first however late it
						// appears in resourtIds; it is the one entry built without setResortState.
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

	public String getRoomImageUrl(int resortId, String roomType) {
		String selectQuery  = "SELECT roomImageUrl FROM RoomDetails WHERE resortId = " + resortId + " AND roomType= ?";
		// Unlike the description lookups, the default here is "" rather than "NA".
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
}
