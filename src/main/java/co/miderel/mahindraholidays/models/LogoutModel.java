/*
 * Wraps a logout response whose Data carries one timestamp string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class LogoutModel extends BaseModelCM implements Serializable {

    public Data data;


    public static class Data implements Serializable{

        public String timestamp ;

    }
}
