/*
 * Holds the texts, images and actions of one banner read from JSON: a resort-page banner, a home
 * banner, two headings and a button. BannerConfig uses this type for both its twc and twc_home
 * entries, so both share one shape, and keys missing from an entry leave their fields null. The
 * getters return fields as stored, with no fallback to "" like ReferAFriendBanner's headings.
 */
package co.miderel.mahindraholidays.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwcBanner {
  /**
   * The snake_case keys such as resort_banner_action map onto camelCase fields through
   * SerializedName, so renaming a field does not change the JSON key it reads.
   */
  @SerializedName("resort_banner_action")
  @Expose
  private String resortBannerAction;
  @SerializedName("resort_banner_image")
  @Expose
  private String resortBannerImage;
  @SerializedName("heading1")
  @Expose
  private String heading1;
  @SerializedName("heading2")
  @Expose
  private String heading2;
  @SerializedName("button_text")
  @Expose
  private String buttonText;
  @SerializedName("button_action")
  @Expose
  private String buttonAction;
  /**
   * The home banner group has action, image and name, while the resort group has only action and
   * image.
   */
  @SerializedName("home_banner_action")
  @Expose
  private String homeBannerAction;
  @SerializedName("home_banner_image")
  @Expose
  private String homeBannerImage;
  @SerializedName("home_banner_name")
  @Expose
  private String homeBannerName;

  public String getButtonAction() {
    return buttonAction;
  }

  public String getButtonText() {
    return buttonText;
  }

  /**
   * Returns null when heading1 is missing, so code that displays it needs its own null check.
   */
  public String getHeading1() {
    return heading1;
  }

  public String getHeading2() {
    return heading2;
  }

  public String getHomeBannerAction() {
    return homeBannerAction;
  }

  public String getHomeBannerImage() {
    return homeBannerImage;
  }

  public String getHomeBannerName() {
    return homeBannerName;
  }

  public String getResortBannerAction() {
    return resortBannerAction;
  }

  public String getResortBannerImage() {
    return resortBannerImage;
  }

  public void setButtonAction(String buttonAction) {
    this.buttonAction = buttonAction;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public void setHeading1(String heading1) {
    this.heading1 = heading1;
  }

  public void setHeading2(String heading2) {
    this.heading2 = heading2;
  }

  public void setHomeBannerAction(String homeBannerAction) {
    this.homeBannerAction = homeBannerAction;
  }

  public void setHomeBannerImage(String homeBannerImage) {
    this.homeBannerImage = homeBannerImage;
  }

  public void setHomeBannerName(String homeBannerName) {
    this.homeBannerName = homeBannerName;
  }

  public void setResortBannerAction(String resortBannerAction) {
    this.resortBannerAction = resortBannerAction;
  }

  public void setResortBannerImage(String resortBannerImage) {
    this.resortBannerImage = resortBannerImage;
  }
}
