/*
 * Read-only holder of one support office. The fields have getters but no setters, so they are set
 * only by whatever fills the object from the response.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

/**
 * One support office from the channel details response: contact person, address, e-mail, phone
 * and map position. Field names match the response keys.
 */
public class SupportChannelDataModel implements Serializable {
    private String ContactPersonName;
    private String Address;
    private String EmailId;
    private String MobileNumber;
    /**
     * The coordinates are kept as text, so a caller placing the office on a map must parse them
     * first.
     */
    private String Latitude;
    private String Longitude;

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public String getAddress() {
        return Address;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }
}
