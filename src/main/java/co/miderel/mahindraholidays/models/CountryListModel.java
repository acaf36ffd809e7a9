/*
 * Holds only a list of country names as strings, null until assigned.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryListModel extends BaseModelCM implements Serializable {
    public ArrayList<String> country;


}
