/*
 * Describes a response that lists pre-booked activities: data wraps activityList, and each entry
 * carries its details as strings, including counts, prices and flags.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectedPreBookedActivityResponseModel extends BaseModelCM implements Serializable {

    public SelectedPreBookData data;

    public static class SelectedPreBookData implements Serializable{
        public ArrayList<SelectedPreBookedActivityDetails> activityList;
    }

    /**
     * Every value here is held as a String, even adult_count, kid_price and is_cancelled, so
     * callers must parse numbers and compare flag text themselves.
     */
    public static class SelectedPreBookedActivityDetails implements Serializable{
        /**
         * booking_dates holds several dates per booking, each as a string.
         */
        public ArrayList<String> booking_dates;
        public String resort_id ;
        public String shortName ;
        public String activity_id ;
        public String activity_price ;
        public String activity_booking_id ;
        public String is_cancelled ;
        public String activity_title ;
        public String actImage ;
        public String cv_number ;
        public String created_at ;
        public String is_confirmed ;
        public String member_id ;
        public String adult_count ;
        public String resort_cv;
        public String kid_count ;
        public String adult_price ;
        public String kid_price ;

    }

}
