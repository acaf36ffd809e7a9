/*
 * Carries one resort activity row as plain fields, each with a getter and setter. Because it is
 * Serializable, it can be passed whole between screens, for example in an Intent extra.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

/**
 * One row of the ResortActivity table: an activity of a resort with its image and optional video.
 */
public class ActivityDbModel implements Serializable {
    private String id;
    private String title;
    private String imageUrl;
    private String detail;
    private String videoUrl;
    /**
     * This flag is set separately from videoUrl. Nothing here keeps the two in step, so whoever
     * fills the row must set both.
     */
    private boolean isVideoExist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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
