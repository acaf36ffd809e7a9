/*
 * Holds a single status string inside data.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ComplainRquestServiceResponseModel extends BaseModelCM implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String status;
    }
}
