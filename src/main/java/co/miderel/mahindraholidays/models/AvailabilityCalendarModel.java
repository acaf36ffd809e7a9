/*
 * Wraps a list of AvailabilityInfo days and supplies a comparator for sorting them by their date
 * string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class AvailabilityCalendarModel extends BaseModelCM implements Serializable {

    public AvailabilityCalendarData data;

    //~~~~~~~~~~~~~~~~~~~~~ CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    public static class AvailabilityCalendarData implements Serializable {
        public ArrayList<AvailabilityInfo> available;
    }

    //~~~~~~~~~~~~~~~~~~~~~ END OF CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /* compare by date ascending */
    public static final Comparator<AvailabilityInfo> COMPARE_BY_DATE = new Comparator<AvailabilityInfo>() {
        // String.compareTo orders characters, so the sort is chronological only when every date
        // uses one fixed-width, largest-unit-first layout. A null date on either side throws
        // NullPointerException.
        @Override
        public int compare(AvailabilityInfo lhs, AvailabilityInfo rhs) {
            return lhs.date.compareTo(rhs.date);
        }
    };
}
