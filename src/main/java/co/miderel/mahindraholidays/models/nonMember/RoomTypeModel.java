/*
 * Describes a room type with a description, an image URL, an address and extra description lines.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.ArrayList;

public class RoomTypeModel {
    /**
     * The strings start as "" and the list starts empty, so getters return "" or an empty list
     * rather than null unless a setter is given null. imageURL and subDescription have no setters;
     * the list is filled through the reference getSubDescription returns.
     */
    private String RoomType="";
    private String Description="";
    private String imageURL="";
    private String Address="";
	private ArrayList<String> subDescription = new ArrayList<>();

    public String getAddress() {
        return Address;
    }

    public String getDescription() {
        return Description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getRoomType() {
        return RoomType;
    }
    public ArrayList<String> getSubDescription() {
    	return subDescription;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }


}
