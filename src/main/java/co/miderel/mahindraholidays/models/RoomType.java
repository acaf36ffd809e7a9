/*
 * Describes a room type by its point cost, room and pax counts and availability, and offers two
 * comparators for sorting lists of room types.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.Comparator;

public class RoomType extends BaseModelCM {

    public int roomCountPerDay;
    public int paxNo;
    public int remainRoomPer;

    public String roomTypeName;
    public double roomTypePoints;

    public int remainRoom;
    public boolean isAvailable;

    /**
     * Sorts by remainRoom in ascending order, so the types with the fewest rooms left come first.
     */
    public static final Comparator<RoomType> COMPARE_BY_REMAIN = new Comparator<RoomType>() {
        @Override
        public int compare(RoomType o1, RoomType o2) {
            return Integer.compare(o1.remainRoom, o2.remainRoom);
        }
    };

    /**
     * Sorts by points times rooms per day. For example, 1200 × 2 = 2400 sorts after 2000 × 1 =
     * 2000.
     */
    public static final Comparator<RoomType> COMPARE_BY_POINTS = new Comparator<RoomType>() {
        @Override
        public int compare(RoomType o1, RoomType o2) {
            return Double.compare(o1.roomTypePoints * o1.roomCountPerDay, o2.roomTypePoints * o2.roomCountPerDay);
        }
    };

    public RoomType(String roomTypeName, double roomTypePoints) {
        this.roomTypeName = roomTypeName;
        this.roomTypePoints = roomTypePoints;
    }

    /**
     * Returns only the points, so 1500.0 gives "1500.0".
     */
    @Override
    public String toString() {
        return String.valueOf(roomTypePoints);
    }
}
