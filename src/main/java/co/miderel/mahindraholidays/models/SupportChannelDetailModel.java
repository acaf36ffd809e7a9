/*
 * Holds a list of SupportChannelDataModel entries behind a getter only. With no setter or
 * constructor, the field is null unless a reflection-based mapper fills it.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class SupportChannelDetailModel extends BaseModelCM {

    public ArrayList<SupportChannelDataModel> getChanneldetails() {
        return Channeldetails;
    }

    private ArrayList<SupportChannelDataModel> Channeldetails;
}
