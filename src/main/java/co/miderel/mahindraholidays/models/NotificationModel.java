/*
 * Carries the fields of one push notification payload, all as public strings. notificationType and
 * redirectionType default to "NA", clevertapDeepLink defaults to an empty string and
 * isContainClevertapDeeplink defaults to false. The one behavioral member is the setter for the
 * private custom-payload model, which also fills alert and notification_title.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class NotificationModel extends BaseModelCM implements Serializable {

    public String messageID;
    public String nationality;
    public String emailId;
    public String name;
    public String age;
    public String mobileNumber;
    public String dayutilize;
    public String adults;
    public String kids;
    public String infants;
    public String destination;
    public String numberofkids;
    public String CheckIn;
    public String CheckOut;
    public String holidayType;
    public String personTravelling;
    public String roomTypeGrid;
    public String activityId;
    public String activityTitle;
    /**
     * Defaults to "NA" rather than null, so reads before assignment see a fixed string.
     */
    public String notificationType = "NA";
    public String redirectionType = "NA";
    public String redirectionUrl;
    public String nonMemberRedirectionUrl;
    public String offerId;
    public String promoCode;
    public String isResortId;
    public String resortId;
    public String saveEnable;
    public String alert;
    public String notification_title;
    public String tabSelection;
    public String sound;
    public String numberOfAdult;
    public String cvNumber;
    public String memberId;
    public String memberShipId;
    public String wlNumber;
    public String cvURL;
    public String bookingId;
    public String holdDate;
    public String memberName;
    public String clevertapDeepLink = "";
    private CleverTapCustomNotificationModel cleverTapCustomNotificationModel;
    /**
     * A boxed Boolean starting at false. It can still be set to null, unlike a primitive.
     */
    public Boolean isContainClevertapDeeplink = false;

    public CleverTapCustomNotificationModel getCleverTapCustomNotificationModel() {
        return cleverTapCustomNotificationModel;
    }

    /**
     * The argument must not be null. Its fields are read right after it is stored, and any alert
     * or title set earlier is overwritten.
     */
    public void setCleverTapCustomNotificationModel(CleverTapCustomNotificationModel cleverTapCustomNotificationModel) {
        this.cleverTapCustomNotificationModel = cleverTapCustomNotificationModel;

        // copy the custom payload's message and title onto this notification
        this.alert = cleverTapCustomNotificationModel.cleverTapMessage;
        this.notification_title = cleverTapCustomNotificationModel.cleverTapTitle;
    }

}
