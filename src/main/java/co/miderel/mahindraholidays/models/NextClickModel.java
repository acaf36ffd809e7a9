/*
 * Pairs a date string with an int position, both set by the constructor.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class NextClickModel extends BaseModelCM {

    public String date;
    public int position;

    public NextClickModel(String date, int position) {
        this.date = date;
        this.position = position;
    }
}
