/*
 * Holds a payment history response: a data block with EMI payment records, an untyped ASF list and
 * two detail URLs as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentHistoryResponseModel extends BaseModelCM implements Serializable {

    public Data data;

    public static class Data implements Serializable {

        /**
         * Typed as Object, so its entries come back in whatever form the deserializer produces and
         * need casting before use.
         */
        public ArrayList<Object> ASFDetails;

        public ArrayList<EMIDetailsModel> EMIDetails;

        public String emiPaymentDetailUrl;

        public String asfPaymentDetailUrl;
    }

    public static class EMIDetailsModel implements Serializable {

        public String modeOfPayment;

        public String amountPaid;

        public String date;

        public String PaymentStatus;

        public String invoiceId;

        public String PaymentDate;
    }
}
