/*
 * Holds a list of waitlist entries, each with a Details text and a WL_NO string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class WailtlistResponseModel extends BaseModelCM {
    public ArrayList<WaitlistEntry> data;

    public static class WaitlistEntry {

        public String Details;
        public String WL_NO;
    }
}
