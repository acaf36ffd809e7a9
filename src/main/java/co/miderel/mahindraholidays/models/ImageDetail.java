/*
 * Bundles a booking's identifiers, resort name, timestamp and image URL list, all set once through
 * the constructor.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageDetail extends BaseModelCM implements Serializable {

    public String bookingId;
    public String resortId;
    public String resortName;
    public String timeStamp;
    public ArrayList<String> imgURL;

    public ImageDetail(String bookingId, String resortId, String resortName, String timeStamp, ArrayList<String> imgURL) {
        this.bookingId = bookingId;
        this.resortId = resortId;
        this.resortName = resortName;
        this.timeStamp = timeStamp;
        // Stores the caller's list reference itself, so later changes to that list show up here.
        this.imgURL = imgURL;
    }

}
