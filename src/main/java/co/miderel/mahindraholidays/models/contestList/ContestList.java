/*
 * Holds one contest entry as Gson reads it from snake_case JSON keys, with paired getters and
 * setters. The numeric fields are boxed Integers and the getters return them boxed, so absent keys
 * come back as null and no unboxing happens here. The class is Serializable, so a whole entry can
 * be written out as one object.
 */
package co.miderel.mahindraholidays.models.contestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the JVM computes one from the field layout.
 */
public class ContestList implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Read from "sequence_no"; nothing in this class sorts by it.
     */
    @SerializedName("sequence_no")
    @Expose
    private Integer sequenceNo;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("subheader")
    @Expose
    private String subheader;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Any integer from the JSON is accepted; no range is checked.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Read from "is_special" as an integer, not a boolean, so callers compare its value
     * themselves.
     */
    @SerializedName("is_special")
    @Expose
    private Integer isSpecial;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubheader() {
        return subheader;
    }

    public void setSubheader(String subheader) {
        this.subheader = subheader;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(Integer isSpecial) {
        this.isSpecial = isSpecial;
    }

    /**
     * Returns the boxed Integer, which is null when "id" is missing.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
