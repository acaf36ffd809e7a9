/*
 * Wraps a list of channel details; with no initializer or setter, getChanneldetails returns null
 * until the field is set some other way.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.ArrayList;

public class ChannelListModel {
	private ArrayList<ChannelDetail> Channeldetails;

	public ArrayList<ChannelDetail> getChanneldetails() {
		return Channeldetails;
	}
}
