/*
 * Wraps a house-details response whose nested Data holds the house rules as a single string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class HouseDetailsResponseModel extends BaseModelCM implements Serializable {

    public Data data;

    public static class Data implements Serializable{


        public String HouseRules ;

    }
}
