/*
 * Models the reply to a file upload. Gson fills responseCode, responseMessage, status and a nested
 * data object that holds the uploaded document's reference ID. fileName is filled by the caller
 * through setFileName, which replaces a missing name with a default.
 */
package co.miderel.mahindraholidays.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileUploadResponse {

    /**
     * Integer rather than int, so a key absent from the JSON leaves null, and unboxing that value
     * to int throws.
     */
    @SerializedName("responseCode")
    @Expose
    private Integer responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private UploadedDocData data;
    /**
     * Unlike the other fields it has no SerializedName or Expose annotation, and it stays null
     * until setFileName runs.
     */
    private String fileName;

    /**
     * @return The responseCode
     */
    public Integer getResponseCode() {
        return responseCode;
    }

    /**
     * @param responseCode The responseCode
     */
    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * @return The responseMessage
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * @param responseMessage The responseMessage
     */
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The data
     */
    public UploadedDocData getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(UploadedDocData data) {
        this.data = data;
    }

    /**
     * @return The fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName The fileName
     */
    public void setFileName(String fileName) {
        // A null or empty argument becomes "uploadDocFile.jpg", so after any call the field is
        // non-empty. "" becomes the default, but " " is kept, because isEmpty only checks the
        // length.
        if (fileName == null || fileName.isEmpty()) {
            fileName = "uploadDocFile.jpg";
        }
        this.fileName = fileName;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing FileUploadResponse.
     * Creating one in Java code needs an outer instance, as in response.new UploadedDocData().
     */
    public class UploadedDocData {

        @SerializedName("uploadedDocReferenceID")
        @Expose
        private String uploadedDocReferenceID;

        /**
         * @return The uploadedDocReferenceID
         */
        public String getUploadedDocReferenceID() {
            return uploadedDocReferenceID;
        }

        /**
         * @param uploadedDocReferenceID The uploadedDocReferenceID
         */
        public void setUploadedDocReferenceID(String uploadedDocReferenceID) {
            this.uploadedDocReferenceID = uploadedDocReferenceID;
        }

    }
}
