/*
 * Gson-mapped ASF offer response with a status, a message and a list of offers, plus locally held
 * discount and GST fields. The two text methods join offer texts from that list into one
 * comma-separated string and return "" if anything throws. The short form skips offers whose type
 * is dst, ignoring case; the long form includes them.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.utils.Logger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import core.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAsfOfferModel implements Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("responseMsg")
    private String responseMsg;
    @Expose
    @SerializedName("data")
    private List<AsfOfferData> asfOfferData = new ArrayList<>();

    public double specialDiscount = 0.0;
    public String specialDiscountText = "";
    public boolean isGstApplied = false;
    public boolean isGstDiscountNotShow = false;
    private String offerString;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public List<AsfOfferData> getData() {
        return asfOfferData;
    }

    public void setData(List<AsfOfferData> asfOfferData) {
        this.asfOfferData = asfOfferData;
    }

    public String getShortText() {
        StringBuilder eventNames = new StringBuilder();
        String currentOfferShortText = "";
        try {
            for (int i = 0; i < getData().size(); i++) {
                // A null item or null offer type throws here, before the null check below runs,
                // and the catch then returns "".
                if (!getData().get(i).getOfferType().equalsIgnoreCase("dst")) {
                    if (getData().get(i) != null && !StringUtils.isEmpty(getData().get(i)
                            .getShortText())) {
                        // Each text gets a leading ", ", so texts A and B build ", A, B".
                        eventNames.append(", ").append(getData().get(i).getShortText());
                    }
                }
            }
            if (!StringUtils.isEmpty(eventNames.toString())) {
                // substring(1) drops only the comma, so ", A, B" becomes " A, B" with a leading
                // space.
                currentOfferShortText = eventNames.toString().substring(1);
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
            return "";
        }
        return currentOfferShortText;
    }


    public String getOfferLongString() {
        StringBuilder eventNames = new StringBuilder();
        try {
            for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i) != null && !StringUtils.isEmpty(getData().get(i).getLongOfferText())) {

                        // The separator depends on the index, not on whether text was added yet,
                        // so texts [empty, A, B] give ", A, B" while [A, empty, B] give "A, B".
                        if(i==0) {
                            eventNames.append(getData().get(i).getLongOfferText());
                        }else {
                            eventNames.append(", ").append(getData().get(i).getLongOfferText());
                        }
                    }
              }
            return eventNames.toString();
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
            return "";
        }
    }
}
