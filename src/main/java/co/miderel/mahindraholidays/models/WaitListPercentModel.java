/*
 * Holds a list of entries that each pair a WLId with a Prediction, both kept as strings in public
 * fields.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitListPercentModel extends BaseModelCM {
    public ArrayList<WaitListPercentModelData> data;

    public static class WaitListPercentModelData implements Serializable {
        public String Prediction;
        public String WLId;
    }
}
