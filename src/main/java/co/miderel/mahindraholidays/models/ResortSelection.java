/*
 * Describes one resort as a selectable item: an ID, a label, a short name, a city and a selected
 * flag that setSelected changes.
 */
package co.miderel.mahindraholidays.models;

public class ResortSelection {
  private int resortId;
  /**
   * The text fields start as empty strings, so a fresh object returns "" rather than null, while
   * resortId starts at 0 and isSelected at false. The setters can still store null.
   */
  private String resortLabel = "";
  private String resortShortName = "";
  private String city = "";
  private boolean isSelected;

  public String getCity() {
    return city;
  }

  public int getResortId() {
    return resortId;
  }

  public String getResortLabel() {
    return resortLabel;
  }

  public String getResortShortName() {
    return resortShortName;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setResortId(int resortId) {
    this.resortId = resortId;
  }

  public void setResortLabel(String resortLabel) {
    this.resortLabel = resortLabel;
  }

  public void setResortShortName(String resortShortName) {
    this.resortShortName = resortShortName;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
