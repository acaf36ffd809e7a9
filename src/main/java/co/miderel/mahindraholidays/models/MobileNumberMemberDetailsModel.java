/*
 * Wraps a list of member records, each holding member, product, season, room-type and profile IDs
 * as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileNumberMemberDetailsModel extends BaseModelCM {

    /**
     * The outer class does not implement Serializable, though each Data entry does.
     */
    public ArrayList<Data> data;

    public static class Data implements Serializable{

        public String MemberID ;
        public String ProductID;
        public String ProductName ;
        public String SeasonID;
        public String RoomTypeID;
        public String CREProfileMasterID;


    }
}
