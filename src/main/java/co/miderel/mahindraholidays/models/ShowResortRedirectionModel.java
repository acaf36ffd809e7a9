/*
 * Holds redirection details for showing resorts: notification type, destination, stay dates, guest
 * counts, traveller and resort id. It can turn itself into a JSON payload with Gson.
 */
package co.miderel.mahindraholidays.models;

import com.google.gson.Gson;

import java.io.Serializable;

public class ShowResortRedirectionModel implements Serializable{

    private String notificationType;
    private String destination;
    /**
     * CheckIn and CheckOut keep capitalised field names. getPayload uses field names as JSON keys,
     * so renaming these fields changes the payload.
     */
    private String CheckIn;
    private String CheckOut;
    private String adults;
    private String kids;
    private String infants;
    private String personTravelling;
    private int isResortId;

    public String getAdults() {
        return adults;
    }

    public String getCheckIn() {
        return CheckIn;
    }

    public String getCheckOut() {
        return CheckOut;
    }

    public String getDestination() {
        return destination;
    }

    public String getInfants() {
        return infants;
    }

    public int getIsResortId() {
        return isResortId;
    }

    public String getKids() {
        return kids;
    }

    public String getNotificationType() {
        return notificationType;
    }

    /**
     * Builds a new Gson on each call and serialises every field under its field name. With Gson's
     * defaults, null strings are left out, while isResortId always appears, as 0 when unset.
     * Example: with only destination "X" and isResortId 5 set, the result is
     * {"destination":"X","isResortId":5}.
     */
    public String getPayload() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getPersonTravelling() {
        return personTravelling;
    }

    public void setAdults(String adults) {
        this.adults = adults;
    }

    public void setCheckIn(String checkIn) {
        CheckIn = checkIn;
    }

    public void setCheckOut(String checkOut) {
        CheckOut = checkOut;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setInfants(String infants) {
        this.infants = infants;
    }

    public void setIsResortId(int isResortId) {
        this.isResortId = isResortId;
    }

    public void setKids(String kids) {
        this.kids = kids;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setPersonTravelling(String personTravelling) {
        this.personTravelling = personTravelling;
    }
}
