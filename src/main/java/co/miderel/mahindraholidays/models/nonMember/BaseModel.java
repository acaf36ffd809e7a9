/*
 * Adds public getters for the status, responseCode and responseMessage fields inherited from
 * BaseModelCM, which the member and non-member responses share.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

/**
 * The common response envelope (status, responseCode, responseMessage) of the non-member APIs,
 * with getters.
 */
public class BaseModel extends BaseModelCM {

    public int getStatus() {
        return status;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
