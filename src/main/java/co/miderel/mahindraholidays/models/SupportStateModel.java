/*
 * Holds a state name and its channel type, and offers stateSort to order states by name.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.Comparator;

public class SupportStateModel extends BaseModelCM {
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

    /**
     * Uses case-sensitive String.compareTo order; a null state on either side throws
     * NullPointerException during sorting.
     */
    public static final Comparator<SupportStateModel> stateSort = new Comparator<SupportStateModel>() {
        @Override
        public int compare(SupportStateModel lhs, SupportStateModel rhs) {
            return lhs.getState().compareTo(rhs.getState());
        }
    };

}
