/*
 * Adds getters and setters for responseCode, responseMessage and status. The class declares no
 * fields of its own, so these read and write fields inherited from BaseModelCM.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class NotificationDeleteResponseModel extends BaseModelCM {


    /**
     * Returns a boxed Integer, which can be null when no code was set.
     */
    public Integer getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Integer getStatus() {
        return status;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
