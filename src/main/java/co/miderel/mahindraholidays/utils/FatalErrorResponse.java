/*
 * Serializable response model extending BaseModelCM, whose nested data object holds a single
 * string field, Str.
 */
package co.miderel.mahindraholidays.utils;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class FatalErrorResponse extends BaseModelCM implements Serializable {

     public Data data;

    public static class Data implements Serializable{
         public String Str;
    }
}
