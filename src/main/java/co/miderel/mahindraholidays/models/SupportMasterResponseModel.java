/*
 * Wraps a SupportMasterDataModel as data; data is null until setData runs or a mapper fills it.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class SupportMasterResponseModel extends BaseModelCM {

    private SupportMasterDataModel data;

    public SupportMasterDataModel getData() {
        return data;
    }

    public void setData(SupportMasterDataModel data) {
        this.data = data;
    }
}
