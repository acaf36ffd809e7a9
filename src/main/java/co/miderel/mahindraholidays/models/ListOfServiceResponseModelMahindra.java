/*
 * Holds a service list with the same entry fields as ListOfServiceResponseModel but in its own
 * nested types and with no filtering helpers. Its entries therefore cannot be passed where
 * ListOfServiceResponseModel.ListOfServicesModel is expected.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ListOfServiceResponseModelMahindra extends BaseModelCM implements Serializable {

    public Data data;

    public static class ListOfServicesModel implements Serializable {
        public String serviceID;
        public String serviceName;
        public String serviceDescription;
        public String img_url;
        public String serviceImageUrl;
        public int isOther;
        public boolean isChecked;
        public String holidayType;
        public String serviceDuration;

    }

    public static class Data implements Serializable {

        public ArrayList<ListOfServicesModel> listofservices;
    }
}
