/*
 * Plain bean for one food festival tab, holding an id, tab name, details, description, image and
 * video URLs and a flag for whether a video exists. Each field is private and has a getter and
 * setter that return and store it unchanged, with no null checks or defaults, so unset strings
 * read as null and the flag reads as false.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class FoodFestivalDbModel extends BaseModelCM implements Serializable{
    private String id;
    private String tabName;
    private String details;
    private String desc;
    private String imageUrl;
    private String videoUrl;
    private boolean isVideoExist;

    public FoodFestivalDbModel(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideoExist() {
        return isVideoExist;
    }

    /**
     * Pairs with the isVideoExist getter; the field and the getter share the name isVideoExist.
     */
    public void setVideoExist(boolean videoExist) {
        isVideoExist = videoExist;
    }
}
