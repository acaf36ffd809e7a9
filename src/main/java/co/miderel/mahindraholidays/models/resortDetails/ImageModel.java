/*
 * Describes one gallery item that may be an image or a video, with a flag saying which and a
 * separate selection flag.
 */
package co.miderel.mahindraholidays.models.resortDetails;

import java.io.Serializable;

public class ImageModel  implements Serializable{
    private String imageUrl;
    private String videoUrl;
    private boolean isVideoUrl, isSelected;

    public ImageModel() {
    }

    /**
     * The three-argument constructor leaves isSelected false.
     */
    public ImageModel(String imageUrl, String videoUrl, boolean isVideoUrl) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.isVideoUrl = isVideoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Overloads the String setter: passing a boolean sets the video flag, not the URL.
     */
    public void setVideoUrl(boolean videoUrl) {
        isVideoUrl = videoUrl;
    }
    public boolean isVideoUrl() {
        return isVideoUrl;
    }

    /**
     * setSelected and setIsSelected both write the same field, so either may be used.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected){
        this.isSelected = isSelected;
    }
}
