package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a list of service entries, each holding an ID, a title and a description.
 */
public class ListOfServiceMemberResponse extends BaseModelCM implements Serializable {

    public Data data;


    public static class ServiceDetails implements Serializable {

        public String serviceID;
        public String serviceTitle;
        public String serviceDescription;
    }

    public static class Data implements Serializable {

        /**
         * The field shares its name with the nested type ServiceDetails. Java keeps field names
         * and type names apart, so both resolve.
         */
        public ArrayList<ServiceDetails> ServiceDetails;
    }

}
