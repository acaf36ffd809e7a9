/*
 * Master lists for support lookup: channel names, states with their channel type, and cities with
 * their channel type.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.ArrayList;

public class SupportMasterDataModel {

	/**
	 * All three lists start empty, so a new instance returns lists rather than null. Channels has
	 * no setter, while setState and setCity replace the whole list.
	 */
	private ArrayList<String> Channels = new ArrayList<>();
	private ArrayList<StateChannelModel> State = new ArrayList<>();
	private ArrayList<CityChannelModel> City = new ArrayList<>();

	public ArrayList<String> getChannels() {
		return Channels;
	}

	public ArrayList<CityChannelModel> getCity() {
		return City;
	}

	public ArrayList<StateChannelModel> getState() {
		return State;
	}

	public void setCity(ArrayList<CityChannelModel> city) {
		City = city;
	}

	public void setState(ArrayList<StateChannelModel> state) {
		State = state;
	}
}
