/*
 * Holds descriptive text for one resort, such as name, address, contact details, location and
 * temperatures. Each field has one getter and one setter and there is no other logic. Every value
 * is a String, and any field never set reads as null.
 */
package co.miderel.mahindraholidays.models.resortDetails;

public class ResortInfo {

	/**
	 * Coordinates and temperatures are text too, so map or weather code must parse resortLat,
	 * resortLng and the temperature fields and cope with null or malformed input.
	 */
	private String bestTime, country, currentTemp, region, resortAddress,resortDetails, resortEmail, resortLat,
			resortLng, resortLocation, resortName, resortPhone, summerTemp, winterTemp;

	public String getBestTime() {
		return bestTime;
	}

	public String getCountry() {
		return country;
	}

	public String getCurrentTemp() {
		return currentTemp;
	}

	public String getRegion() {
		return region;
	}

	public String getResortAddress() {
		return resortAddress;
	}

	public String getResortDetails() {
		return resortDetails;
	}

	public String getResortEmail() {
		return resortEmail;
	}

	/**
	 * Returns the latitude exactly as stored; nothing here checks that it lies between -90 and 90.
	 */
	public String getResortLat() {
		return resortLat;
	}

	public String getResortLng() {
		return resortLng;
	}

	public String getResortLocation() {
		return resortLocation;
	}

	public String getResortName() {
		return resortName;
	}

	public String getResortPhone() {
		return resortPhone;
	}

	public String getSummerTemp() {
		return summerTemp;
	}

	public String getWinterTemp() {
		return winterTemp;
	}

	/**
	 * The setters overwrite without checks, so null or empty strings are kept and returned as they
	 * are.
	 */
	public void setBestTime(String bestTime) {
		this.bestTime = bestTime;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCurrentTemp(String currentTemp) {
		this.currentTemp = currentTemp;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setResortAddress(String resortAddress) {
		this.resortAddress = resortAddress;
	}

	public void setResortDetails(String resortDetails) {
		this.resortDetails = resortDetails;
	}

	public void setResortEmail(String resortEmail) {
		this.resortEmail = resortEmail;
	}

	public void setResortLat(String resortLat) {
		this.resortLat = resortLat;
	}

	public void setResortLng(String resortLng) {
		this.resortLng = resortLng;
	}

	public void setResortLocation(String resortLocation) {
		this.resortLocation = resortLocation;
	}

	public void setResortName(String resortName) {
		this.resortName = resortName;
	}

	public void setResortPhone(String resortPhone) {
		this.resortPhone = resortPhone;
	}

	public void setSummerTemp(String summerTemp) {
		this.summerTemp = summerTemp;
	}

	public void setWinterTemp(String winterTemp) {
		this.winterTemp = winterTemp;
	}
}
