/*
 * Holds a response whose data block wraps one ASFDetails record with the due count, amount, total
 * discount and discount validity, all kept as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class PaymentDetailResponseModel extends BaseModelCM implements Serializable{

    public Data data;

    public static class Data implements Serializable{

        public ASFDetails ASF_Details;
    }

    public static class ASFDetails implements Serializable{

        public String numberofASFDues;

        public String Amount;

        public String TotalDiscountAmount;

        public String DiscountValidity;
    }
}
