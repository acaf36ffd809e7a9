/*
 * Holds the banner settings read from JSON. Gson maps the keys "twc" and "twc_home" onto two
 * TwcBanner objects and "refer-a-friend" onto one ReferAFriendBanner, and plain getters and
 * setters expose them.
 */
package co.miderel.mahindraholidays.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerConfig {
  @SerializedName("twc")
  @Expose
  private TwcBanner twc;
  @SerializedName("twc_home")
  @Expose
  private TwcBanner twc_home;
  /**
   * The JSON key contains hyphens, which a Java field name cannot, so SerializedName supplies the
   * key.
   */
  @SerializedName("refer-a-friend")
  @Expose
  private ReferAFriendBanner referAFriend;

  public ReferAFriendBanner getReferAFriend() {
    return referAFriend;
  }

  public TwcBanner getTwc() {
    return twc;
  }

  public TwcBanner getTwc_home() {
    return twc_home;
  }

  public void setReferAFriend(ReferAFriendBanner referAFriend) {
    this.referAFriend = referAFriend;
  }

  public void setTwc(TwcBanner twc) {
    this.twc = twc;
  }

  public void setTwc_home(TwcBanner twc_home) {
    this.twc_home = twc_home;
  }
}
