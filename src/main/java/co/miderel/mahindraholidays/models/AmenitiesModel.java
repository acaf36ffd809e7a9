/*
 * Plain Serializable holder of an amenity's name and icon URL, with a getter and setter for each.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

/**
 * One amenity of a resort, as stored in the Amenities table: its name and icon URL.
 */
public class AmenitiesModel implements Serializable {
    private String name;
    /**
     * This is the URL that AmenitiesAdapter loads into each grid cell.
     */
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
