/*
 * Holds one notification list entry as public string fields and defines a descending natural order
 * on TimeStamp. Unlike the other models here, it does not extend BaseModelCM.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class NotificationsResponseModel$Notifications implements Serializable, Comparable<NotificationsResponseModel$Notifications> {


    public String docId;
    public String age;
    public String nationality;
    public String isRead;
    public String TimeStamp;
    public String notificationType;
    public String notification_description;
    public String notificationId;
    public String notificationTitle;
    public String bookingId;
    public String resortId;
    public String cvNumber;
    public String CanBeDeleted;
    public String wlNumber;
    public String memberId;
    public String memberShipId;
    public String name;



    /**
     * Compares the other entry's TimeStamp with this one's, which reverses String order so larger
     * strings sort first. The match is character by character, so it follows time order only when
     * all timestamps share one fixed-width format. A null TimeStamp throws.
     */
    @Override
    public int compareTo(NotificationsResponseModel$Notifications other) {
        return other.TimeStamp.compareTo(TimeStamp);
    }
}
