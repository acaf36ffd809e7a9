/*
 * Describes a city with its state and channel type, and supplies a comparator that orders entries
 * by city name.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.Comparator;

public class CityChannelModel {
    /**
     * Uses String.compareTo, so the order is case-sensitive by character code ("Pune" sorts before
     * "agra"), and a null City on either side throws NullPointerException.
     */
    public static final Comparator<CityChannelModel> COMPARE_BY_NAME = new Comparator<CityChannelModel>() {
        @Override
        public int compare(CityChannelModel n1, CityChannelModel n2) {
            return n1.City.compareTo(n2.City);
        }
    };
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
}
