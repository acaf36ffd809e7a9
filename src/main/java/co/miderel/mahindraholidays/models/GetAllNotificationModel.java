/*
 * Notification list response: data.notifications holds entries with id, type, alert text, created
 * date, membership and member ids, sound, title, deep link and vendor, all as strings. Neither
 * data nor the list is initialised here.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAllNotificationModel extends BaseModelCM implements Serializable{

    public GetAllNotificationData data;

    public static class GetAllNotificationData implements Serializable{
        public ArrayList<GetAllNotificationModelDetails> notifications;
    }

    public static class GetAllNotificationModelDetails implements Serializable {
        public String id;
        public String notificationType;
        public String alert;
        public String createdDate;
        public String memberShipId;
        public String sound;
        public String title;
        public String memberId;
        public String deep_link;
        public String vendor;
    }

}
