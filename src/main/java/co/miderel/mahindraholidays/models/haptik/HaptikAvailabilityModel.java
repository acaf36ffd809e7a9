/*
 * Gson-mapped availability request that binds thirteen snake_case JSON keys to private fields
 * through @SerializedName and @Expose. Seven of those fields are read back through getters; the
 * other six have no accessor in this class. Nothing here validates or converts the values, so
 * dates and guest counts stay exactly as the JSON carried them.
 */
package co.miderel.mahindraholidays.models.haptik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HaptikAvailabilityModel implements Serializable {

    /**
     * Stored as a boxed Integer, so a missing destination_type key leaves null rather than zero.
     */
    @SerializedName("destination_type")
    @Expose
    private Integer destinationType;
    @SerializedName("resort_crest_id")
    @Expose
    private Integer resortId;
    /**
     * The mobile check-in and check-out strings are kept apart from check_in_date and
     * check_out_date, and no format is enforced on either pair.
     */
    @SerializedName("check_in_mobile")
    @Expose
    private String checkInMobile;
    @SerializedName("check_out_mobile")
    @Expose
    private String checkOutMobile;
    /**
     * Guest counts are strings, so a caller doing arithmetic must parse them and must handle null
     * when the key is absent.
     */
    @SerializedName("adults")
    @Expose
    private String adults;
    @SerializedName("kids")
    @Expose
    private String kids;
    @SerializedName("infants")
    @Expose
    private String infants;
    @SerializedName("person_travel")
    @Expose
    private String personTravel;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("check_in_date")
    @Expose
    private String checkInDate;
    @SerializedName("check_out_date")
    @Expose
    private String checkOutDate;
    /**
     * The single_book date pair is a third, separate set of check-in and check-out strings, with
     * no link to the other two sets.
     */
    @SerializedName("check_in_date_single_book")
    @Expose
    private String checkInDateSingleBook;
    @SerializedName("check_out_date_single_book")
    @Expose
    private String checkOutDateSingleBook;

    public String getAdults() {
        return adults;
    }

    public String getCheckInMobile() {
        return checkInMobile;
    }

    public String getCheckOutMobile() {
        return checkOutMobile;
    }

    public String getInfants() {
        return infants;
    }

    public String getKids() {
        return kids;
    }

    public String getPersonTravel() {
        return personTravel;
    }

    /**
     * Returns the value read from resort_crest_id, or null if that key was missing.
     */
    public Integer getResortId() {
        return resortId;
    }
}
