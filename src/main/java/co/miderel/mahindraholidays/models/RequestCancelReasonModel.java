/*
 * Holds a list of cancellation reasons nested two levels under data. Each reason pairs a
 * cancelreason string with a cancelreasonname string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class RequestCancelReasonModel extends BaseModelCM {

    public CancelReasonData data;

    public static class CancelReasonData {

        public ArrayList<CancelReason> cancelReasons;

        public static class CancelReason {

            public String cancelreason;
            public String cancelreasonname;
        }
    }
}
