/*
 * Maps a resort id and name to a redirection URL. The fields are public and also have getters and
 * setters, so direct writes and setter calls change the same state.
 */
package co.miderel.mahindraholidays.models.resortDetails;

public class ResortRedirection {
    public String resortId;
    public String resortName;
    public String redirectionUrl;

    public String getResortId() {
        return resortId;
    }

    public void setResortId(String resortId) {
        this.resortId = resortId;
    }

    public String getResortName() {
        return resortName;
    }

    public void setResortName(String resortName) {
        this.resortName = resortName;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }
}
