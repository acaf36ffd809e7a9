/*
 * Holds one check-in request: counts of adults and children, stay dates, yes/no preferences kept
 * as strings, transport legs and a list of guests. The yes/no strings go in through setters and
 * come out of their getters as Boolean. Those getters treat any value other than a
 * case-insensitive "no" as true, so the fields must be set before they are read. Nested Transport
 * and PersonDetail describe each travel leg and each guest, and PersonDetail decides adult status
 * from its numeric guest type. All three classes implement Serializable.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import core.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckInDetailModel extends BaseModelCM implements Serializable {

    /**
     * Guest counts start at 0 rather than null, so they can be unboxed before anything is
     * assigned.
     */
    public Integer noOfAdult = 0, noOfChildren = 0;
    private Integer checkinID;
    private String differntAbleOption;
    private String flag;
    private String groupRoom;
    private String ocassion;
    public String Comment;
    public String checkIn;
    public String checkOut;
    private String Food;
    public String memberType;
    private ArrayList<Transport> transport;
    private List<PersonDetail> personDetailList;
    /**
     * Counter starting at 0; nothing in this class changes it.
     */
    public int addNewPersonCount = 0;

    public String getOcassion() {
        return ocassion;
    }

    public void setOcassion(String ocassion) {
        this.ocassion = ocassion;
    }

    public Integer getCheckinID() {
        return checkinID;
    }

    public void setCheckinID(Integer checkinID) {
        this.checkinID = checkinID;
    }

    public String getFlag() {
        // Returns an empty string instead of null, so callers can compare or concatenate the flag
        // directly.
        return (flag == null ? "" : flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Maps the stored string to a Boolean: "no" or "NO" gives false, and anything else, such as
     * "yes" or "", gives true. The field must be non-null, since equalsIgnoreCase is called on it.
     */
    public Boolean getDifferntAbleOption() {

        if (differntAbleOption.equalsIgnoreCase("no")) {
            return false;
        } else {
            return true;
        }
    }

    public void setDifferntAbleOption(String differntAbleOption) {
        this.differntAbleOption = differntAbleOption;
    }

    /**
     * Same rule as getDifferntAbleOption: only a case-insensitive "no" yields false, and groupRoom
     * must hold a non-null value before this is called.
     */
    public Boolean getGroupRoom() {
        if (groupRoom.equalsIgnoreCase("no")) {
            return false;
        } else {
            return true;
        }
    }

    public void setGroupRoom(String groupRoom) {
        this.groupRoom = groupRoom;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public ArrayList<Transport> getTransport() {
        return transport;
    }

    public void setTransport(ArrayList<Transport> transport) {
        this.transport = transport;
    }

    public List<PersonDetail> getPersonDetailList() {
        return personDetailList;
    }

    public void setPersonDetailList(List<PersonDetail> personDetailList) {
        this.personDetailList = personDetailList;
    }

    public String getFood() {
        return Food;
    }

    public void setFood(String food) {
        Food = food;
    }

    /**
     * One travel leg: origin, destination and estimated arrival, all kept as plain strings with no
     * parsing.
     */
    public static class Transport implements Serializable {

        private String travellingFrom;
        private String travelingTo;
        private String estimatedTimeOfArrive;

        public String getTravelingTo() {
            return travelingTo;
        }

        public void setTravelingTo(String travelingTo) {
            this.travelingTo = travelingTo;
        }

        public String getEstimatedTimeOfArrive() {
            return estimatedTimeOfArrive;
        }

        public void setEstimatedTimeOfArrive(String estimatedTimeOfArrive) {
            this.estimatedTimeOfArrive = estimatedTimeOfArrive;
        }

        public String getTravellingFrom() {
            return travellingFrom;
        }

        public void setTravellingFrom(String travellingFrom) {
            this.travellingFrom = travellingFrom;
        }
    }

    /**
     * One guest in the check-in: contact data, identity and visa details as strings, plus a
     * numeric guest type. Most of these fields have only getters in this class.
     */
    public static class PersonDetail implements Serializable {

        private String Gender;
        private String MobileNumber;
        private String name;
        private String Email;
        private String flag;
        private String memCheckinID;
        private String age;
        private String nationality;
        private String passportNumber;
        private String placeOfIssue;
        private String visaExpiryDate;
        private String visaNumber;
        private int guestType;
        private String backPageReferenceNo;
        private String employedinIndia;
        private String City;
        private String DocType;
        private String idReferenceNumber;
        private String dateOfIssue;

        public String getGuestDOB() {
            return guestDOB;
        }

        public void setGuestDOB(String guestDOB) {
            this.guestDOB = guestDOB;
        }

        private String guestDOB;

        private boolean isAdultType;

        public String getBackPageReferenceNo() {
            return backPageReferenceNo;
        }

        public void setBackPageReferenceNo(String backPageReferenceNo) {
            this.backPageReferenceNo = backPageReferenceNo;
        }

        public String getCity() {
            return City;
        }

        public String getEmail() {
            return Email;
        }

        /**
         * Only a case-insensitive "no" gives false; every other value gives true. employedinIndia
         * must be non-null when this is called.
         */
        public Boolean getEmployedinIndia() {
            if (employedinIndia.equalsIgnoreCase("no")) {
                return false;
            } else {
                return true;
            }
        }

        public String getFlag() {
            // Returns "0" when StringUtils.isNullOrEmpty(flag) is true, so an unset flag reads as
            // "0". Any other value is returned as stored, e.g. "2" stays "2".
            return StringUtils.isNullOrEmpty(flag) ? "0" : flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getGender() {
            return Gender;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public String getName() {
            return name;
        }

        public String getMemCheckinID() {
            return memCheckinID;
        }

        public void setMemCheckinID(String memCheckinID) {
            this.memCheckinID = memCheckinID;
        }

        public String getAge() {
            return age;
        }

        public String getNationality() {
            return nationality;
        }

        public String getPassportNumber() {
            return passportNumber;
        }

        public String getPlaceOfIssue() {
            return placeOfIssue;
        }

        public String getVisaExpiryDate() {
            return visaExpiryDate;
        }

        public String getVisaNumber() {
            return visaNumber;
        }

        /**
         * Derives adult status from guestType alone: 1 gives true, and any other value, such as 0
         * or 2, gives false.
         */
        public boolean isAdultType() {
            return guestType == 1;
        }

        public void setAdultType(boolean adultType) {
            isAdultType = adultType;
        }

        public String getIdReferenceNumber() {
            return idReferenceNumber;
        }

        public String getDateOfIssue() {
            return dateOfIssue;
        }

        public String getDocType() {
            return DocType;
        }

        /**
         * Numeric guest type; the value 1 is the one isAdultType treats as adult.
         */
        public int getGuestType() {
            return guestType;
        }

        public void setGuestType(int guestType) {
            this.guestType = guestType;
        }
    }
}
