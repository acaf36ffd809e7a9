/*
 * Holds one room choice: points per day, a waitlist flag, the room type and the number of rooms
 * per day. The constructor sets them, and they stay public and mutable.
 */
package co.miderel.mahindraholidays.models;

public class RoomSelection {
    public double perDayPoint;
    public boolean isWaiting;
    public String roomTypeSelected;
    public int roomNumberPerDay;

    public RoomSelection(double perDayPoint, boolean isWaiting, String roomTypeSelected, int roomNumberPerDay) {
        this.perDayPoint = perDayPoint;
        this.isWaiting = isWaiting;
        this.roomTypeSelected = roomTypeSelected;
        this.roomNumberPerDay = roomNumberPerDay;
    }
}
