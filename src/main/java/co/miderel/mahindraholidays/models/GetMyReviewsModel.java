/*
 * Reviews response whose data list starts empty rather than null.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyReviewsModel extends BaseModelCM implements Serializable{

    public ArrayList<Data> data = new ArrayList<>();

    public static class Data implements Serializable {

        public String reviewDescription;
        public String reviewTitle;
        public String resortId;
        public String timeStamp;
        public String imgURl;
        /**
         * The three boolean fields, isExpanded, isCalculated and isExpandable, are flags that
         * start false, unlike the text fields around them.
         */
        public boolean isExpanded;
        public boolean isCalculated;
        public boolean isExpandable;
        public String resortName;
        public String bookingId;

    }
}
