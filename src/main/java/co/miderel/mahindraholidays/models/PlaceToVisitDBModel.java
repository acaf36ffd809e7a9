/*
 * Plain Serializable holder for one place-to-visit row, filled through setters and read through
 * getters. Because it is Serializable, it can be passed whole between screens.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

/**
 * One row of the places-to-visit table of a resort: title, description, details, image and an
 * optional video.
 */
public class PlaceToVisitDBModel implements Serializable {
    private String id;
    private String title;
    private String desc;
    private String details;
    private String image;
    private String videoUrl;
    /**
     * This flag is kept separately from videoUrl. Nothing here keeps the two in step, so whoever
     * fills the row must set both.
     */
    private boolean isVideoExist;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public void setVideoExist(boolean videoExist) {
        isVideoExist = videoExist;
    }
}
