/*
 * Wraps a SupportChannelDetailModel as data; data is null until setData runs or a mapper fills it.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class SupportOfficeResponseModel extends BaseModelCM {

    private SupportChannelDetailModel data;

    public SupportChannelDetailModel getData() {
        return data;
    }

    public void setData(SupportChannelDetailModel data) {
        this.data = data;
    }
}
