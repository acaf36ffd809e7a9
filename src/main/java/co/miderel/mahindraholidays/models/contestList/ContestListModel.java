/*
 * Wraps a contest-list response: the shared base-model fields plus a "data" payload that Gson
 * fills with a ContestListData.
 */
package co.miderel.mahindraholidays.models.contestList;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

public class ContestListModel extends BaseModelCM {

    @SerializedName("data")
    private  ContestListData data;

    public ContestListData getData() {
        return data;
    }

    public void setData(ContestListData data) {
        this.data = data;
    }

}
