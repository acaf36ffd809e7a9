/*
 * Wraps a list of day counts, each holding the current, after-confirmation and total required days
 * as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class OfferCalculationModel extends BaseModelCM {

    public ArrayList<DaysInfo> data;

    public static class DaysInfo {
        public String currentDaysAvailable;
        public String daysafterConfirmation;
        public String TotalDaysRequired;

    }
}
