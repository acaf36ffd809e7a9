/*
 * Bundles the member, contract and payment values that become the ten answer parameters of the
 * payment survey URL.
 */
package co.miderel.mahindraholidays.cloudcherry;

import java.io.Serializable;

public class CloudCherryPaymentResponseModel implements Serializable {
    /**
     * Some parameter names differ from their fields: productSeasson fills productSeason,
     * paymentValue fills amountValue, and paymentDateFormated fills paymentDateFormat.
     */
    public CloudCherryPaymentResponseModel(String memberId, String memberName, String productSeasson, String productApartment, String location, String memberSegment, String paymentType, String paymentValue, String paymentDateFormated, String paymentDate) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.productSeason = productSeasson;
        this.productApartment = productApartment;
        this.location = location;
        this.memberSegment = memberSegment;
        this.paymentType = paymentType;
        this.amountValue = paymentValue;
        this.paymentDateFormat = paymentDateFormated;
        this.paymentDate = paymentDate;
    }

    public String memberId;

    public String memberName;

    public String productSeason;

    public String productApartment;

    public String location;

    public String memberSegment;

    public String paymentType;

    public String amountValue;

    public String paymentDateFormat;

    public String paymentDate;


}
