/*
 * Represents one row of a resort list, either a resort entry or a header row marked by isHeader.
 * It offers a case-insensitive search across its text fields. The convenience constructors parse
 * the numeric id from a string.
 */
package co.miderel.mahindraholidays.models.nonMember;

import core.common.util.StringUtils;

public class ResortListItemModel {
	private boolean isHeader = false;
	private String resortCity, resortType, resortName,resortStatus,resortRegion,resortState;
	private int resortId;

    public ResortListItemModel(){

    }

	/**
	 * Checks city, state, type, region and name in that order and returns true at the first field
	 * that is non-empty and contains key, ignoring case; status is not searched. Example: key
	 * "GOA" against resortCity "North Goa" becomes "goa" inside "north goa", so it matches. An
	 * empty key matches any non-empty field. A null key throws NullPointerException once a
	 * non-empty field is reached.
	 */
	public boolean contains(String key) {
		if (!StringUtils.isEmpty(resortCity) && resortCity.toLowerCase().contains(key.toLowerCase())) {
			return true;
		}
		if (!StringUtils.isEmpty(resortState) && resortState.toLowerCase().contains(key.toLowerCase())) {
			return true;
		}
		if (!StringUtils.isEmpty(resortType) && resortType.toLowerCase().contains(key.toLowerCase())) {
			return true;
		}
		if (!StringUtils.isEmpty(resortRegion) && resortRegion.toLowerCase().contains(key.toLowerCase())) {
			return true;
		}
		if (!StringUtils.isEmpty(resortName) && resortName.toLowerCase().contains(key.toLowerCase())) {
			return true;
		}

		return false;
	}

    //getter setter


    public String getResortCity() {
        return resortCity;
    }

    public int getResortId() {
        return resortId;
    }

    public String getResortName() {
        return resortName;
    }

    public String getResortState() {
        return resortState;
    }

    public String getResortStatus() {
        return resortStatus;
    }

    public String getResortType() {
        return resortType;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setResortId(int resortId) {
        this.resortId = resortId;
    }

    public void setResortName(String resortName) {
        this.resortName = resortName;
    }

    public void setResortRegion(String resortRegion) {
        this.resortRegion = resortRegion;
    }

    public void setResortState(String resortState) {
        this.resortState = resortState;
    }

    public void setResortStatus(String resortStatus) {
        this.resortStatus = resortStatus;
    }

    /**
     * Integer.parseInt turns "12" into 12 and throws NumberFormatException for a null or
     * non-numeric id. State, region and status stay null until their setters are called.
     */
    public ResortListItemModel(String resortName, String resortCity, String resortType, String resortId) {
        this.resortName = resortName;
        this.resortCity = resortCity;
        this.resortType = resortType;
        this.resortId=Integer.parseInt(resortId);

    }
    /**
     * Same as the four-argument constructor, except that the header flag is set at creation.
     */
    public ResortListItemModel(String resortName, String resortCity, String resortType, String resortId, boolean isHeader) {
        this.resortName = resortName;
        this.resortCity = resortCity;
        this.resortType = resortType;
        this.resortId=Integer.parseInt(resortId);
        this.isHeader=isHeader;

    }
}
