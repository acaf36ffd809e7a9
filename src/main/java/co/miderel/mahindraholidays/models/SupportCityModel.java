/*
 * Holds a city with its state and channel type, and offers citySort to order cities by name.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.Comparator;

public class SupportCityModel extends BaseModelCM {
    private String City;
    private String State;
    private String Channeltype;

    public String getChanneltype() {
        return Channeltype;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Compares city names with String.compareTo, which is case-sensitive ("Zeta" sorts before
     * "alpha"). It throws NullPointerException if either city is null.
     */
    public static final Comparator<SupportCityModel> citySort = new Comparator<SupportCityModel>() {
        @Override
        public int compare(SupportCityModel lhs, SupportCityModel rhs) {
            return lhs.getCity().compareTo(rhs.getCity());
        }
    };
}
