/*
 * Holds support master data as three lists: channel names, states and cities.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class SupportMasterDataModel extends BaseModelCM {

    /**
     * All three lists start empty, so a freshly built model returns empty lists, not null. Getters
     * return the live lists, so caller edits change the model, and setters swap in the caller's
     * list.
     */
    private ArrayList<String> Channels = new ArrayList<>();
    private ArrayList<SupportStateModel> State = new ArrayList<>();
    private ArrayList<SupportCityModel> City = new ArrayList<>();

    public ArrayList<String> getChannels () {
        return Channels;
    }

    public ArrayList<SupportCityModel> getCity() {
        return City;
    }

    public ArrayList<SupportStateModel> getState() {
        return State;
    }

    public void setCity(ArrayList<SupportCityModel> city) {
        City = city;
    }

    public void setState(ArrayList<SupportStateModel> state) {
        State = state;
    }
}
