/*
 * Parses a reply whose data object holds a list of events, each with text fields and a checked
 * flag.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class UpcomingOtherModel extends BaseModelCM implements Serializable {

    public Data data;

    /**
     * Data and Events are non-static inner classes, so code outside needs an enclosing
     * UpcomingOtherModel to construct them.
     */
    public class Data implements Serializable {
        public ArrayList<Events> events;
    }

    public class Events implements Serializable {
        public String eventId;
        public String eventTitle;
        public String eventName;
        public String eventDescription;
        public String eventImageUrl;
        public String eventday;
        public String holidayType;
        /**
         * isOther is a String while isChecked is a boolean, so isOther must be compared as text.
         */
        public String isOther;
        public boolean isChecked;
        public String eventDuration;
    }
}
