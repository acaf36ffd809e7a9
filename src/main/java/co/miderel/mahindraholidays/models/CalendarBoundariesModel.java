/*
 * A reply giving start and end dates as plain strings inside data. The nested constructor also
 * lets a boundary pair be built in code.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class CalendarBoundariesModel extends BaseModelCM {

    public CalendarBoundariesData data;

    public static class CalendarBoundariesData implements Serializable {
        public String startDate;
        public String endDate;

        public CalendarBoundariesData(String startDate, String endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }
}
