/*
 * Holds a list of room types, each a roomtype string with its NoOfPax count. The data list is null
 * until assigned.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomTypePaxModel extends BaseModelCM implements Serializable {

    public ArrayList<RoomTypeValue> data;

    public static class RoomTypeValue implements Serializable {

        public String roomtype;
        public int NoOfPax;
    }
}
