/*
 * Holds the refer-a-friend banner texts parsed from the keys heading1 to heading3 and button_text.
 * The heading getters turn a missing value into an empty string, while getButtonText can return
 * null.
 */
package co.miderel.mahindraholidays.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferAFriendBanner {
  @SerializedName("heading1")
  @Expose
  private String heading1;
  @SerializedName("heading2")
  @Expose
  private String heading2;
  @SerializedName("heading3")
  @Expose
  private String heading3;
  @SerializedName("button_text")
  @Expose
  private String buttonText;

  public String getButtonText() {
    return buttonText;
  }

  /**
   * Null becomes "", so callers can show or join headings without a null check. Storing null
   * through the setter and reading it back gives "".
   */
  public String getHeading1() {
    return heading1 == null ? "" : heading1;
  }

  public String getHeading2() {
    return heading2 == null ? "" : heading2;
  }

  public String getHeading3() {
    return heading3 == null ? "" : heading3;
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

  public void setHeading3(String heading3) {
    this.heading3 = heading3;
  }
}
