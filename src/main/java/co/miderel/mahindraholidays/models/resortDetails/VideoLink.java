/*
 * Pairs a video URL with the is360VideoUrl flag, both set by the constructor; the fields stay
 * public, so callers can change them later.
 */
package co.miderel.mahindraholidays.models.resortDetails;

public class VideoLink {
    public String videoUrl;
    public boolean is360VideoUrl;

    public VideoLink(String videoUrl, boolean is360VideoUrl) {
        this.videoUrl = videoUrl;
        this.is360VideoUrl = is360VideoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isIs360VideoUrl() {
        return is360VideoUrl;
    }
}
