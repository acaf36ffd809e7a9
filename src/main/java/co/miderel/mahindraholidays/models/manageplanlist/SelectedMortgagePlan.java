/*
 * Parcelable pair of a mortgage plan id and name, so a chosen plan can be passed between Android
 * components. writeToParcel writes the id and then the name, and the Parcel constructor reads them
 * back in that same order.
 */
package co.miderel.mahindraholidays.models.manageplanlist;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedMortgagePlan implements Parcelable {

    private String planId;

    private String planName;

    public SelectedMortgagePlan(String planId, String planName) {
        this.planId = planId;
        this.planName = planName;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor; swapping either side
        // exchanges id and name.
        dest.writeString(this.planId);
        dest.writeString(this.planName);
    }

    protected SelectedMortgagePlan(Parcel in) {
        this.planId = in.readString();
        this.planName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances. newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<SelectedMortgagePlan> CREATOR = new Parcelable.Creator<SelectedMortgagePlan>() {
        @Override
        public SelectedMortgagePlan createFromParcel(Parcel source) {
            return new SelectedMortgagePlan(source);
        }

        @Override
        public SelectedMortgagePlan[] newArray(int size) {
            return new SelectedMortgagePlan[size];
        }
    };
}
