/*
 * Groups contact details for the travel desk, holiday activities, resort manager and resort duty
 * manager under one data object. Each holds an email and a mobile number, except holiday activity,
 * which has a mobile number only.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ResortContactDetailsResponseModel extends BaseModelCM implements Serializable {

    /**
     * The data object starts as an empty Data, but its four contact objects stay null until set.
     */
    public Data data = new Data();

    public static class Data implements Serializable {

        public TravelDesk traveldesk;
        public HolidayActivity holidaysActivity;
        public ResortDuty resortManager;
        public ResortDutyManager resortDutyManager;
    }

    public static class TravelDesk implements Serializable {

        public String emailId;
        public String mobileNumber;
    }

    public static class HolidayActivity implements Serializable {

        public String mobileNumber;
    }

    public static class ResortDuty implements Serializable {

        public String emailId;
        public String mobileNumber;
    }

    public static class ResortDutyManager implements Serializable {

        public String emailId;
        public String mobileNumber;
    }
}
