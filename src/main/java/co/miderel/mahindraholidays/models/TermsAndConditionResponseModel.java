/*
 * Models a terms-and-conditions response: data holds a list of entries, each with one Description
 * string, and the list is null if never filled.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class TermsAndConditionResponseModel extends BaseModelCM implements Serializable {

    public Data data;

    public static class Data implements Serializable{
        public ArrayList<TermsandConditionsModel> TermsandConditions;
    }

    public static class TermsandConditionsModel implements Serializable{
        public String Description;
    }
}
