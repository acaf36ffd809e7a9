package co.miderel.mahindraholidays.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The upload payload and the returned batch data are kept as raw strings.
 */
public class DocumentBatch extends BaseResponseModel {


    /**
     * The key is "base64String"; the content is stored as given and not decoded here.
     */
    @SerializedName("base64String")
    @Expose
    private String base64String;
    @SerializedName("Batch_ID")
    @Expose
    private String batchID;
    /**
     * The JSON key is "URL"; the getter and setter use the name uRL.
     */
    @SerializedName("URL")
    @Expose
    private String uRL;

    /**
     * @return The base64String
     */
    public String getBase64String() {
        return base64String;
    }

    /**
     * @param base64String The base64String
     */
    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    /**
     * @return The batchID
     */
    public String getBatchID() {
        return batchID;
    }

    /**
     * @param batchID The Batch_ID
     */
    public void setBatchID(String batchID) {
        this.batchID = batchID;
    }

    /**
     * @return The uRL
     */
    public String getuRL() {
        return uRL;
    }

    /**
     * @param uRL The URL
     */
    public void setuRL(String uRL) {
        this.uRL = uRL;
    }

}
