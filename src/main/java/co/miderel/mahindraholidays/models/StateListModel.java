/*
 * Groups a list of state names with a list of ResortRedirection entries; the two lists are
 * independent, and nothing here pairs them by index.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.models.resortDetails.ResortRedirection;
import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class StateListModel extends BaseModelCM implements Serializable {
    public ArrayList<String> state;
    public ArrayList<ResortRedirection> finlandResortModels;

}
