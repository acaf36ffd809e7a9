/*
 * Response envelope extending BaseModelCM; its data field holds the inserted prospect's
 * registration number and id.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

public class InsertProspectResponseModel extends BaseModelCM {
    private InsertProspectDataModel data;

    public InsertProspectDataModel getData() {
        return data;
    }

    public void setData(InsertProspectDataModel data) {
        this.data = data;
    }
}
