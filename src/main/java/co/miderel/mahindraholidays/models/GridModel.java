/*
 * Holds one room-type booking row with its check-in and check-out dates kept as text. The static
 * timeStamp comparator orders rows by check-in date, so a list of rows can be passed to a sort
 * call with it.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.utils.DateUtils2;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class GridModel extends BaseModelCM implements Serializable {

    public String roomType;
    public String checkInDate;
    public String checkOutDate;

    public GridModel(String roomType, String checkInDate, String checkOutDate) {
        this.roomType = roomType;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }


    /**
     * Sorts by calendar value rather than by string. Both check-in strings are parsed with the
     * day-first pattern dd-MM-yyyy, so a row whose check-in falls one day earlier returns -1 and
     * sorts first. Two rows with the same date return 0. Comparing the raw text would rank by day
     * of month before month and year.
     */
    public static final Comparator<GridModel> timeStamp = new Comparator<GridModel>() {
        /* sorting on the basis of check-in date in ascending order*/
        @Override
        public int compare(GridModel p1, GridModel p2) {
            Date date1 = DateUtils2.parseDate("dd-MM-yyyy", p1.checkInDate);
            Date date2 = DateUtils2.parseDate("dd-MM-yyyy", p2.checkInDate);
            if (date1.before(date2)) {
                return -1;
            }
            if (date1.after(date2)) {
                return 1;
            }
            return 0;
        }
    };
}
