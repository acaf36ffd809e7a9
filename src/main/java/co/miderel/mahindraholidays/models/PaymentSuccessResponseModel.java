/*
 * Holds a payment confirmation response whose data block gives membership, member and customer
 * details, along with the reference number, date-time, amount and transaction details of the
 * payment, all as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class PaymentSuccessResponseModel extends BaseModelCM implements Serializable {

    public Data data;


    public static class Data implements Serializable {

        public String membershipId;

        public String customerName;

        public String memberId;

        public String paymentReferenceNumber;

        public String paymentDateTime;

        public String amountPaid;

        public String paymentTowardsTransactionDetails;
    }
}
