/*
 * Pairs a state name with a channel type and supplies a comparator that orders entries by state.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.Comparator;

public class StateChannelModel {
    /**
     * Uses case-sensitive String.compareTo on State; a null State on either side throws
     * NullPointerException.
     */
    public static final Comparator<StateChannelModel> COMPARE_BY_NAME = new Comparator<StateChannelModel>() {
        @Override
        public int compare(StateChannelModel p1, StateChannelModel p2) {
            return p1.State.compareTo(p2.State);
        }
    };

    private String State;
    private String Channeltype;

    public String getChanneltype() {
        return Channeltype;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
