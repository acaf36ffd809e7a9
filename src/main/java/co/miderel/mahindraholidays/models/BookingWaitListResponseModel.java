/*
 * A waitlist booking reply: a list of entries, each with a waitlist number, a constraint id and
 * details. It also adds accessors for the status, message and code fields inherited from
 * BaseModelCM.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingWaitListResponseModel extends BaseModelCM implements Serializable

{
    /**
     * Starts as an empty list, so getData returns a non-null list unless something assigns null.
     */
    private ArrayList<WaitListEntry> data = new ArrayList<>();

    public ArrayList<WaitListEntry> getData() {
        return data;
    }

    public void setData(ArrayList<WaitListEntry> data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public static class WaitListEntry implements Serializable {
        private String WL_NO;
        /**
         * An int, so a value that is never set reads as 0.
         */
        private int ConstraintID;
        private String Details;

        public String getWL_NO() {
            return WL_NO;
        }

        public int getConstraintID() {
            return ConstraintID;
        }

        public String getDetails() {
            return Details;
        }


        /**
         * Details is the only entry field with a setter; the number and constraint keep whatever
         * they hold.
         */
        public void setDetails(String Details) {
            this.Details = Details;
        }
    }
}
