/*
 * Bundles the member, contract and booking values that become the ten answer parameters of the
 * booking survey URL.
 */
package co.miderel.mahindraholidays.cloudcherry;

import java.io.Serializable;

public class CloudCherryBookingResponseModel implements Serializable {
    /**
     * Some parameter names differ from their fields: productSeasson fills productSeason,
     * bookingCvNumber fills cvNumber, bookingResortName fills resortName, and bookingDateFormated
     * fills bookingDateFormat.
     */
    public CloudCherryBookingResponseModel(String memberId, String memberName, String productSeasson, String productApartment, String location, String memberSegment, String bookingCvNumber, String bookingResortName, String bookingDateFormated, String bookingDate) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.productSeason = productSeasson;
        this.productApartment = productApartment;
        this.location = location;
        this.memberSegment = memberSegment;
        this.cvNumber = bookingCvNumber;
        this.resortName = bookingResortName;
        this.bookingDateFormat = bookingDateFormated;
        this.bookingDate = bookingDate;
    }

    public String memberId;

    public String memberName;

    public String productSeason;

    public String productApartment;

    public String location;

    public String memberSegment;

    public String cvNumber;

    public String resortName;

    public String bookingDateFormat;

    public String bookingDate;


}
