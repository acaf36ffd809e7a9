/*
 * Wraps a list of requested services under the lowercase field requestedservices, each with a
 * service ID and a status string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ListOfGetServiceMemberResponse extends BaseModelCM implements Serializable {

    public Data data;


    public static class RequestedService implements Serializable {

        public String serviceId;
        public String status;
    }

    public static class Data implements Serializable {

        public ArrayList<RequestedService> requestedservices;
    }

}
