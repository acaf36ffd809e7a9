/*
 * A reply listing booking ids as strings under data.bookingIdsForCab. Neither level is initialised
 * here, so either can be null.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class CabRequestedResponseModel extends BaseModelCM implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public ArrayList<String> bookingIdsForCab;
    }
}
