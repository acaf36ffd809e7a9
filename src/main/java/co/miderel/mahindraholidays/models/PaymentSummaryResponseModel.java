/*
 * Holds a payment summary response with a URL, a batch ID and a base64 string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class PaymentSummaryResponseModel extends BaseModelCM implements Serializable {

    public String URL;

    public String Batch_ID;

    public String base64String;

}
