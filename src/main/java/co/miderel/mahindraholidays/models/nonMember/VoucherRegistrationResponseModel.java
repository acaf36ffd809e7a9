/*
 * Response envelope extending BaseModelCM whose data field holds the registration form's master
 * option lists.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

public class VoucherRegistrationResponseModel extends BaseModelCM {
    private VoucherRegistrationMasterData data;

    public VoucherRegistrationMasterData getData() {
        return data;
    }

    public void setData(VoucherRegistrationMasterData data) {
        this.data = data;
    }
}
