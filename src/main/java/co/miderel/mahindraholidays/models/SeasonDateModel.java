/*
 * Holds either a dated room selection or a season entry, depending on which constructor runs; the
 * fields of the other form stay null or 0.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.Comparator;

public class SeasonDateModel extends BaseModelCM implements Serializable {

    public String date;
    public String roomType;
    public int roomSelected;

    public String seasonDate;
    public int seasonValue;

    public SeasonDateModel(String date, String roomType, int roomSelected) {
        this.date = date;
        this.roomType = roomType;
        this.roomSelected = roomSelected;
    }

    public SeasonDateModel(int seasonValue, String seasonDate) {
        this.seasonDate = seasonDate;
        this.seasonValue = seasonValue;
    }

    /**
     * Orders by date using String.compareTo, so sorting is by characters, not by calendar value. A
     * model built with the seasonValue constructor has a null date, and compare then throws
     * NullPointerException.
     */
    public static final Comparator<SeasonDateModel> timeStamp = new Comparator<SeasonDateModel>() {
        @Override
        public int compare(SeasonDateModel lhs, SeasonDateModel rhs) {
            return lhs.date.compareTo(rhs.date);
        }
    };

}
