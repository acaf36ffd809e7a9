/*
 * Describes one service entry with ID, name, image URL, description, message and duration strings,
 * all set together by its only constructor.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class RequestedServiceModelMahindraUpcoming extends BaseModelCM implements Serializable {

    public String serviceName;
    public String serviceID;
    public String serviceImageUrl;
    public String serviceDescription;
    public String serviceMessage;
    public String serviceDuration;

    /**
     * The parameters put serviceID before serviceName, unlike the field order. Swapping the first
     * two arguments would silently mix up the ID and the name.
     */
    public RequestedServiceModelMahindraUpcoming(String serviceID, String serviceName, String serviceImageUrl, String serviceDescription, String serviceMessage, String serviceDuration) {
        this.serviceID = serviceID;
        this.serviceName = serviceName;
        this.serviceImageUrl = serviceImageUrl;
        this.serviceDescription = serviceDescription;
        this.serviceMessage = serviceMessage;
        this.serviceDuration = serviceDuration;
    }
}
