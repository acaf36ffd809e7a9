/*
 * Parcelable record of a prospect's contact, address, personal, spouse and household details, held
 * as 28 strings plus two string lists of car ids. The Parcel constructor and writeToParcel go
 * through the fields in one fixed order, strings first and then car_made_id and car_make_id, and
 * CREATOR uses that constructor to rebuild the object. The only setter is setProspect_email. The
 * two car lists are handed out by reference, so callers can still change their contents.
 */
package co.miderel.mahindraholidays.models.nonMember;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GvmsProspectModel implements Parcelable {
    /**
     * Counts, ids, dates and income are all kept as strings exactly as they were read; nothing
     * here parses or checks them.
     */
    private String prospect_id, prospect_mobile, prospect_email, salutation, prospect_name,
            prospect_building, prospect_street, prospect_pincode, prospect_locality,
            city_id, state_id, country_id, prospect_landline, prospect_dob, occupation,
            prospect_organization, designation, prospect_spouse_name, prospect_spouse_mobile,
            prospect_spouse_email, prospect_spouse_dob, spouse_occupation,
            prospect_spouse_organization, spouse_designation, prospect_anniversary,
            prospect_income, prospect_no_cars, prospect_no_kids;
    /**
     * Built when declared, so readStringList in the constructor has a list to fill. The getters
     * return these same list objects, so any change made through them is included in the next
     * writeToParcel.
     */
    private ArrayList<String> car_made_id = new ArrayList<>();
    private ArrayList<String> car_make_id = new ArrayList<>();

    /**
     * Android calls createFromParcel to rebuild a prospect from data written by writeToParcel, and
     * newArray when it needs a typed array of prospects.
     */
    public static final Creator<GvmsProspectModel> CREATOR = new Creator<GvmsProspectModel>() {
        @Override
        public GvmsProspectModel createFromParcel(Parcel source) {
            return new GvmsProspectModel(source);
        }

        @Override
        public GvmsProspectModel[] newArray(int size) {
            return new GvmsProspectModel[size];
        }
    };

    /**
     * Reads the 28 strings and then the two lists in exactly the order writeToParcel writes them.
     * If a field is added, removed or moved on one side, the other side must change the same way,
     * or every later value shifts into the wrong field.
     */
    public GvmsProspectModel(Parcel in) {
        prospect_id = in.readString();
        prospect_mobile = in.readString();
        prospect_email = in.readString();
        salutation = in.readString();
        prospect_name = in.readString();
        prospect_building = in.readString();
        prospect_street = in.readString();
        prospect_pincode = in.readString();
        prospect_locality = in.readString();
        city_id = in.readString();
        state_id = in.readString();
        country_id = in.readString();
        prospect_landline = in.readString();
        prospect_dob = in.readString();
        occupation = in.readString();
        prospect_organization = in.readString();
        designation = in.readString();
        prospect_spouse_name = in.readString();
        prospect_spouse_mobile = in.readString();
        prospect_spouse_email = in.readString();
        prospect_spouse_dob = in.readString();
        spouse_occupation = in.readString();
        prospect_spouse_organization = in.readString();
        spouse_designation = in.readString();
        prospect_anniversary = in.readString();
        prospect_income = in.readString();
        prospect_no_cars = in.readString();
        prospect_no_kids = in.readString();
        // readStringList adds the parcelled ids to the existing lists, which are still empty at
        // this point.
        in.readStringList(car_made_id);
        in.readStringList(car_make_id);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getCar_made_id() {
        return car_made_id;
    }

    public ArrayList<String> getCar_make_id() {
        return car_make_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getDesignation() {
        return designation;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getProspect_anniversary() {
        return prospect_anniversary;
    }

    public String getProspect_building() {
        return prospect_building;
    }

    public String getProspect_dob() {
        return prospect_dob;
    }

    public String getProspect_email() {
        return prospect_email;
    }

    public String getProspect_id() {
        return prospect_id;
    }

    public String getProspect_income() {
        return prospect_income;
    }

    public String getProspect_landline() {
        return prospect_landline;
    }

    public String getProspect_locality() {
        return prospect_locality;
    }

    public String getProspect_mobile() {
        return prospect_mobile;
    }

    public String getProspect_name() {
        return prospect_name;
    }

    public String getProspect_no_cars() {
        return prospect_no_cars;
    }

    public String getProspect_no_kids() {
        return prospect_no_kids;
    }

    public String getProspect_organization() {
        return prospect_organization;
    }

    public String getProspect_pincode() {
        return prospect_pincode;
    }

    public String getProspect_spouse_dob() {
        return prospect_spouse_dob;
    }

    public String getProspect_spouse_email() {
        return prospect_spouse_email;
    }

    public String getProspect_spouse_mobile() {
        return prospect_spouse_mobile;
    }

    public String getProspect_spouse_name() {
        return prospect_spouse_name;
    }

    public String getProspect_spouse_organization() {
        return prospect_spouse_organization;
    }

    public String getProspect_street() {
        return prospect_street;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getSpouse_designation() {
        return spouse_designation;
    }

    public String getSpouse_occupation() {
        return spouse_occupation;
    }

    public String getState_id() {
        return state_id;
    }

    /**
     * The only mutator: it replaces the email that the next writeToParcel will send.
     */
    public void setProspect_email(String prospect_email) {
        this.prospect_email = prospect_email;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 28 strings in the constructor's read order, then car_made_id and car_make_id as
     * string lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prospect_id);
        dest.writeString(prospect_mobile);
        dest.writeString(prospect_email);
        dest.writeString(salutation);
        dest.writeString(prospect_name);
        dest.writeString(prospect_building);
        dest.writeString(prospect_street);
        dest.writeString(prospect_pincode);
        dest.writeString(prospect_locality);
        dest.writeString(city_id);
        dest.writeString(state_id);
        dest.writeString(country_id);
        dest.writeString(prospect_landline);
        dest.writeString(prospect_dob);
        dest.writeString(occupation);
        dest.writeString(prospect_organization);
        dest.writeString(designation);
        dest.writeString(prospect_spouse_name);
        dest.writeString(prospect_spouse_mobile);
        dest.writeString(prospect_spouse_email);
        dest.writeString(prospect_spouse_dob);
        dest.writeString(spouse_occupation);
        dest.writeString(prospect_spouse_organization);
        dest.writeString(spouse_designation);
        dest.writeString(prospect_anniversary);
        dest.writeString(prospect_income);
        dest.writeString(prospect_no_cars);
        dest.writeString(prospect_no_kids);
        dest.writeStringList(car_made_id);
        dest.writeStringList(car_make_id);
    }
}
