/*
 * Represents one date string for a pre-purchase, with a selection flag and an activity name, and
 * supplies a comparator that orders entries by date.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.utils.DateUtils2;

import java.io.Serializable;
import java.util.Comparator;

public class PrePurchaseDateModel implements Serializable {
    public String date;
    public boolean isSelected;
    public String activityName;
    /**
     * Parses each date as dd/MM/yyyy through DateUtils2.parseDateOrNow and compares the results,
     * so entries sort in ascending order.
     */
    public static final Comparator<PrePurchaseDateModel> COMPARE_BY_DATE =
            (PrePurchaseDateModel a, PrePurchaseDateModel b) ->
                    DateUtils2.parseDateOrNow(a.date, "dd/MM/yyyy")
                            .compareTo(DateUtils2.parseDateOrNow(b.date, "dd/MM/yyyy"));

    /**
     * New entries start selected, with an empty activity name.
     */
    public PrePurchaseDateModel(String d) {
        this.isSelected = true;
        this.activityName = "";
        this.date = d;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
