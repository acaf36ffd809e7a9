/*
 * Carries resort-search parameters behind getters and setters: destination, resort flag and id,
 * check-in and check-out, guest counts and traveller, plus a notification count and text. Every
 * value except notificationCount is a String, and nothing here checks dates or counts.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ShowResortModel extends BaseModelCM implements Serializable {
    private int notificationCount;
    private String notificationText;
    private String resortId;
    private String isResort;
    private String destination;
    private String checkinDate;
    private String checkoutDate;
    /**
     * adults starts as "2" and childrens as "0", so a model whose setters were never called still
     * reports two adults and no children. Every other String field starts null, and
     * notificationCount starts at 0.
     */
    private String adults = "2";
    private String childrens = "0";
    private String memberTravel;

    public String getAdults() {
        return adults;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public String getChildrens() {
        return childrens;
    }

    public String getDestination() {
        return destination;
    }

    public String getIsResort() {
        return isResort;
    }

    public String getMemberTravel() {
        return memberTravel;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getResortId() {
        return resortId;
    }

    public void setAdults(String adults) {
        this.adults = adults;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public void setChildrens(String childrens) {
        this.childrens = childrens;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * isResort is stored as free text; this class gives no meaning to its values.
     */
    public void setIsResort(String isResort) {
        this.isResort = isResort;
    }

    public void setMemberTravel(String memberTravel) {
        this.memberTravel = memberTravel;
    }

    /**
     * Stores the count as given; negative values are not rejected.
     */
    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public void setResortId(String resortId) {
        this.resortId = resortId;
    }
}
