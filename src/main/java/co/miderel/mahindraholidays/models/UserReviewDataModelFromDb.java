/*
 * Holds a resort's name, city and country, all set by the single constructor and exposed as public
 * fields.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class UserReviewDataModelFromDb extends BaseModelCM {
    public String resortName,resortCity,resortCountry;

    public UserReviewDataModelFromDb(String resortName, String resortCity, String resortCountry) {
        this.resortName = resortName;
        this.resortCity = resortCity;
        this.resortCountry = resortCountry;
    }
}
