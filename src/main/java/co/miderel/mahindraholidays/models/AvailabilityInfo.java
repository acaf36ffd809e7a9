/*
 * Describes one day's availability: points per day, available count, totals required, status, room
 * type and season.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AvailabilityInfo implements Serializable {
    public String date;
    public int PointsPerDay;
    public int Available;
    public double TotalDaysRequired;
    public int TotalPointsRequired;
    public String Status;
    public String RoomType;
    public String Season;

    /**
     * Returns "NA" instead of Reason when core.common.util.StringUtils.isEmpty judges it blank.
     */
    public String getReason() {
        return core.common.util.StringUtils.isEmpty(Reason) ? "NA" : Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    /**
     * Reason is public, so reading it directly skips the fallback that getReason applies.
     */
    public String Reason;
}
