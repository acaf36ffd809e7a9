/*
 * Holds one wishlist resort entry: a numeric resort ID plus name, terrain, state and status
 * strings, all set by the constructor.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class MyWishListModel extends BaseModelCM {

    public int resortId;
    public String resortName;
    public String terrainName;
    public String state;
    public String resortStatus;

    public MyWishListModel(int resortId, String resortName, String terrainName, String state, String resortStatus) {
        this.resortId = resortId;
        this.resortName = resortName;
        this.terrainName = terrainName;
        this.state = state;
        this.resortStatus = resortStatus;
    }
}
