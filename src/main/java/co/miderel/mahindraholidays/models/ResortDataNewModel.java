/*
 * Holds a list of resort records under data, each with identity, location, contact,
 * booking-related values, media URLs and nested lists of activities, transport routes, amenities,
 * rooms, places, temperatures and food festivals. The nested lists use the
 * AuthenticationJsonModel$ types. Fields named Is... are strings, while skipMinimumNightRule and
 * villa_resort are ints, so compare each by its own type.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ResortDataNewModel extends BaseModelCM implements Serializable {

    /**
     * Both data and its Resort list are created up front, so a fresh model yields an empty list
     * rather than null.
     */
    public Data data = new Data();

    public static class Data implements Serializable {

        public ArrayList<Resort> Resort = new ArrayList<>();
    }

    /**
     * Every list field in a Resort starts null, so check each one before iterating.
     */
    public static class Resort implements Serializable {

        public String LastUpdated;
        public int Resort_id;
        public String ResortShortname;
        public String ResortFullname;
        public String Region;
        public String Country;
        public String State;
        public ArrayList<AuthenticationJsonModel$Activities> Activities;
        public ArrayList<AuthenticationJsonModel$Airport> Airport;
        public String BestTimetoTravel;
        public ArrayList<String> City;
        public ArrayList<String> CityVideoURL;
        public ArrayList<String> AboutImgURL;
        public ArrayList<AuthenticationJsonModel$Amenities> Amenities;
        public String Email;
        public String GovRuleMsg;
        public String IEF;
        public String IEFStatus;
        public String IsAssociateProperty;
        public String IsBookingAllowed;
        public String iExpSSOUrl;
        public String iEXPType;
        public String isiEXP;
        public String IsHolidayClubResort;
        public int Index360degree;
        public AuthenticationJsonModel$LatLong LatLong;
        public ArrayList<AuthenticationJsonModel$PlacestoVisit> PlacestoVisit;
        public String Phone;
        public int skipMinimumNightRule;
        public ArrayList<AuthenticationJsonModel$Rail> Rail;
        public String ResortAddress;
        public String Reviews;
        public ArrayList<AuthenticationJsonModel$Road> Road;
        public ArrayList<AuthenticationJsonModel$RoomDetail> roomsDetail;
        public String ResortType;
        public int villa_resort;
        public String AboutResort;
        public String AboutVidURL;
        public ArrayList<String> RoomType;
        public String Status;
        public ArrayList<String> Terrain;
        public ArrayList<String> Theme;
        public String URL360degreeVideo;
        public ArrayList<AuthenticationJsonModel$Temperature> Temperature;
        public ArrayList<AuthenticationJsonModel$FoodsFestivals> FoodFestivals;
        public String non_operational_message;

        /**
         * The no-argument constructor leaves every field at its default.
         */
        public Resort() {
        }

        /**
         * Fills only the ID, short name and address. All other fields, including every list, stay
         * null or zero.
         */
        public Resort(int Resort_id, String ResortShortname, String ResortAddress) {
            this.Resort_id = Resort_id;
            this.ResortShortname = ResortShortname;
            this.ResortAddress = ResortAddress;
        }
    }
}
