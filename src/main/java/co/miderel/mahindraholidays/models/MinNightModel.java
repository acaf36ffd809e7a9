/*
 * Pairs a room type with a room count, both set by the constructor.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class MinNightModel extends BaseModelCM {

    public String roomType;
    public int roomCount;

    public MinNightModel(String roomType, int roomCount) {
        this.roomType = roomType;
        this.roomCount = roomCount;
    }
}
