/*
 * Holds five cancellation day values (available, credited, lost, utilised and after cancellation),
 * all kept as strings inside a nested data object.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class RequestCancelDataModel extends BaseModelCM {

    public CancelDaysData data;

    public static class CancelDaysData {

        public String currentDaysAvailable;
        public String daysCreditedAftercancelation;
        public String daysLostAfterCancellation;
        public String daysUtilised;
        public String daysafterCancellation;
    }
}
