/*
 * Wraps a response whose payload carries a resort service URL; the getter never returns a null
 * payload.
 */
package co.miderel.mahindraholidays.models.contactless;

import com.miderel.model.BaseModelCM;

public class ResortServiceResponse extends BaseModelCM {
    private ResortServiceData data;

    public ResortServiceData getData() {
        // Returns a new empty ResortServiceData on each call when data is null, so its URL reads
        // null and nothing is cached.
        return data == null ? new ResortServiceData() : data;
    }

    public static class ResortServiceData {
        private String resortServiceURL;

        public String getResortServiceURL() {
            return resortServiceURL;
        }
    }
}
