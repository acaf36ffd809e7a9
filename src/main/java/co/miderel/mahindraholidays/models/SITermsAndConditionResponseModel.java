/*
 * Holds five lists of terms-and-conditions descriptions, each bound by Gson @SerializedName to a
 * JSON key such as "SI-T&C" or "UPI-T&C".
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SITermsAndConditionResponseModel extends BaseModelCM implements Serializable {

    public Data data;

    /**
     * Each list starts empty, so a key absent from the JSON leaves an empty list instead of null.
     */
    public static class Data implements Serializable {
        @SerializedName("SI-T&C")
        public ArrayList<TermsandConditionsModel> TermsandConditions = new ArrayList<>();

        @SerializedName("ENACH-T&C")
        public ArrayList<TermsandConditionsModel> TermsandConditionsEnach = new ArrayList<>();

        @SerializedName("UPI-T&C")
        public ArrayList<TermsandConditionsModel> termsAndConditionsUpi = new ArrayList<>();

        @SerializedName("ASFENACH-T&C")
        public ArrayList<TermsandConditionsModel> termsAndConditionsAsfEnach = new ArrayList<>();

        @SerializedName("ENACH-ICICI-T&C")
        public ArrayList<TermsandConditionsModel> termsAndConditionsIciciEnach = new ArrayList<>();
    }

    /**
     * Carries one Description string for each terms entry.
     */
    public static class TermsandConditionsModel implements Serializable {
        public String Description;
    }

}
