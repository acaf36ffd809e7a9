/*
 * Holds a list of reshape responses, each with an int ID, a long TripAdvReview value, an r_Method
 * string and a period label. Both data and its response list are created up front, so neither
 * starts null.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ReshapeDemandModel extends BaseModelCM implements Serializable {

    public ReshapeDemandData data = new ReshapeDemandData();

    public static class ReshapeDemandData implements Serializable {

        public ArrayList<ReShapeResponse> response = new ArrayList<>();

        public static class ReShapeResponse implements Serializable {

            public int ReshapeID;
            public long TripAdvReview;
            /**
             * Every new response starts with "Next 15 Days" unless it is overwritten.
             */
            public String nextDaysValue = "Next 15 Days";
            public String r_Method;
        }
    }
}
