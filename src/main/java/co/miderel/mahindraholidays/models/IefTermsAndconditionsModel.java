/*
 * Wraps two lists of numbered terms-and-conditions lines, one for guest IEF and one for IEXP.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IefTermsAndconditionsModel extends BaseModelCM implements Serializable {

    public Data data;

    public static class Data implements Serializable{

        @SerializedName("GuestIEF-T&C")
        public ArrayList<TermsandConditionsModel> TermsandConditions = new ArrayList<>();

        @SerializedName("IEXP-T&C")
        public ArrayList<TermsandConditionsModel> iexpTermsandConditions = new ArrayList<>();
    }

    public static class TermsandConditionsModel implements Serializable {
       public String Sno;
       public String Description ;
    }
}
