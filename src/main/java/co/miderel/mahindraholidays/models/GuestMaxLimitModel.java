/*
 * Wraps a single count, allowedExtraGuest, inside Data, and it starts at 0.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class GuestMaxLimitModel extends BaseModelCM {

    public Data data;

    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing
     * GuestMaxLimitModel.
     */
    public class Data{
        public int allowedExtraGuest =0;
    }
}
