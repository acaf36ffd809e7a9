/*
 * Holds a resort name, a terrain name, a state and an offer count.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class ReshapeDemandImageModel extends BaseModelCM {

    public String resortName;
    public String terrainName;
    public int offerCount;
    public String state;

    /**
     * Takes offerCount second and terrainName third, which reverses the order the fields are
     * declared in.
     */
    public ReshapeDemandImageModel(String resortName, int offerCount, String terrainName, String state) {
        this.resortName = resortName;
        this.terrainName = terrainName;
        this.offerCount = offerCount;
        this.state = state;
    }
}
