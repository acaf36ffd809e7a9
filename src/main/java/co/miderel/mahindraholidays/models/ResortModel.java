/*
 * Pairs a resort name with a description string, both set by the constructor.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class ResortModel extends BaseModelCM {

    public String resortName;
    public String resorrtDescription;

    public ResortModel(String resortName, String resorrtDescription) {
        this.resortName = resortName;
        this.resorrtDescription = resorrtDescription;
    }
}
