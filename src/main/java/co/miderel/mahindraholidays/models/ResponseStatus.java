/*
 * Maps a generic status reply from JSON: status, response and responsemessage, plus two
 * response-code fields. Gson matches key names case-sensitively, so "responsecode" and
 * "responseCode" fill separate fields, and a reply that uses one spelling leaves the other field
 * null.
 */
package co.miderel.mahindraholidays.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseStatus {


    /**
     * The Integer fields stay null when their key is absent, and unboxing them to int would throw.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("responsemessage")
    @Expose
    private String responsemessage;
    @SerializedName("responsecode")
    @Expose
    private Integer responsecode;
    /**
     * This is the only field without a setter, so it can be changed only by filling it from JSON;
     * getResponseCode reads it.
     */
    @SerializedName("responseCode")
    @Expose
    private Integer responseCode;

    public Integer getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(Integer responsecode) {
        this.responsecode = responsecode;
    }

    /**
     *
     * @return
     * The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The response
     */
    public String getResponse() {
        return response;
    }

    /**
     *
     * @param response
     * The response
     */
    public void setResponse(String response) {
        this.response = response;
    }

    /**
     *
     * @return
     * The responsemessage
     */
    public String getResponsemessage() {
        return responsemessage;
    }

    /**
     *
     * @param responsemessage
     * The responsemessage
     */
    public void setResponsemessage(String responsemessage) {
        this.responsemessage = responsemessage;
    }

    public Integer getResponseCode() {
        return responseCode;
    }
}
