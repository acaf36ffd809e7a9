/*
 * Serializable holder for one voucher entry. Gson maps its four private fields to the JSON keys
 * named in each SerializedName, and a key absent from the JSON leaves its field null.
 */
package co.miderel.mahindraholidays.models.tierBenefitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherItem implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("product_title")
    private String product_title;
    @Expose
    @SerializedName("unlocked_status")
    private String unlocked_status;
    @Expose
    @SerializedName("voucher_details")
    private String voucher_details;
}
