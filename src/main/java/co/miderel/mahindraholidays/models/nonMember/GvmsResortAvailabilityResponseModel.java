/*
 * Extends BaseModel with a per-room availability list, read through getRoomData; there is no
 * setter.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.ArrayList;

public class GvmsResortAvailabilityResponseModel extends BaseModel {
	private ArrayList<GvmsAvailabilityRoomDataModel> roomData;

	public ArrayList<GvmsAvailabilityRoomDataModel> getRoomData() {
		return roomData;
	}
}
