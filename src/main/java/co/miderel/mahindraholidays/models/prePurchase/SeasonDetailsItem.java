/*
 * Pairs a season label with a date string. Both getters return "" in place of null, so callers
 * need no null checks, while the setters store null as given.
 */
package co.miderel.mahindraholidays.models.prePurchase;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class SeasonDetailsItem extends BaseModelCM implements Serializable{
    private String Season;
    private String date;

    public String getDate() {
        return date == null? "" : date;
    }

    public String getSeason() {
        return Season == null? "" : Season;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSeason(String season) {
        Season = season;
    }
}
