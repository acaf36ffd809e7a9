/*
 * Read-only holder for one home banner's sequence, redirect type, name, image and link. No setter
 * or constructor sets the fields, so the ints read 0 and the strings null unless they are filled
 * from outside.
 */
package co.miderel.mahindraholidays.models;

public class HomeBanner {
    private int sequence;
    private int redirectType;
    private String bannerName;
    private String bannerImage;
    private String link;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getLink() {
        return link;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public int getSequence() {
        return sequence;
    }
}
