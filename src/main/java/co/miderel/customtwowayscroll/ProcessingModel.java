/*
 * Represents one room-type entry for a date, with its availability, points cost, selection counts
 * and status text. Instances sort naturally by room type and can also be ordered by date through
 * DATE_COMPARATOR.
 */
package co.miderel.customtwowayscroll;

import java.io.Serializable;
import java.util.Comparator;

public class ProcessingModel implements Serializable, Comparable<ProcessingModel> {

	public String date, RoomType, roomDetail, selectedRoomType, roomDesc,
			Status, Reason, roomDetailFull, roomImageUrl;
	/**
	 * Neither constructor sets selectedRoomCount or preSelectedCount, so both start at 0.
	 */
	public int availableRoomCount, PointsPerDay, TotalPointsRequired, selectedRoomCount, preSelectedCount;
	public double TotalDaysRequired;
	public boolean isPreSelected, isSelected;
	public boolean isPressed;

	/**
	 * Unlike the natural ordering, this compares the date strings as text and throws
	 * NullPointerException when either date is null.
	 */
	public static Comparator<ProcessingModel> DATE_COMPARATOR = new Comparator<ProcessingModel>() {

		@Override
		public int compare(ProcessingModel a, ProcessingModel b) {
			return a.date.compareTo(b.date);
		}
	};

	public ProcessingModel(String _date, String _roomType, int _availableRoomCount,
			int _pointsPerDay, double _TotalDaysRequired, int _TotalPointsRequired,
			boolean _isPreSelected, String _roomDesc, String status, String Reason) {
		super();
		date = _date;
		RoomType = _roomType;
		availableRoomCount = _availableRoomCount;
		PointsPerDay = _pointsPerDay;
		TotalDaysRequired = _TotalDaysRequired;
		TotalPointsRequired = _TotalPointsRequired;
		isPreSelected = _isPreSelected;
		roomDesc = _roomDesc;
		Status = status;
		this.Reason = Reason;
	}


	@Override
	public int compareTo(ProcessingModel other) {
		// A null operand or a null room type on either side makes the pair compare as equal
		// instead of throwing.
		if(other!=null&&RoomType!=null&&other.RoomType!=null){ return this.RoomType.compareTo(other.RoomType);}
		return 0;
	}

	/**
	 * Leaves Status and Reason null, unlike the ten-argument constructor.
	 */
	public ProcessingModel(String _date, String _roomType, int _availableRoomCount,
			int _pointsPerDay, double _TotalDaysRequired, int _TotalPointsRequired,
			boolean _isPreSelected, String _roomDesc) {
		super();
		date = _date;
		RoomType = _roomType;
		availableRoomCount = _availableRoomCount;
		PointsPerDay = _pointsPerDay;
		TotalDaysRequired = _TotalDaysRequired;
		TotalPointsRequired = _TotalPointsRequired;
		isPreSelected = _isPreSelected;
		roomDesc = _roomDesc;
	}
}
