/*
 * Response wrapper holding a list of ResortModel2. The list starts empty, so getData returns an
 * empty list rather than null until setData or deserialization replaces it.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class GvmsResortListModel extends BaseModelCM {
    private ArrayList<ResortModel2> data = new ArrayList<>();

    public ArrayList<ResortModel2> getData() {
        return data;
    }

    public void setData(ArrayList<ResortModel2> data) {
        this.data = data;
    }
}
