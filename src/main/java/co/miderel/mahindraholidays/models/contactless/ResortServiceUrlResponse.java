/*
 * Wraps a response whose payload carries a single resort URL string.
 */
package co.miderel.mahindraholidays.models.contactless;

import com.miderel.model.BaseModelCM;

public class ResortServiceUrlResponse  extends BaseModelCM {
    private ResortUrlData data;

    public ResortUrlData getData() {
        // Unlike ResortServiceResponse, this returns data as stored, which can be null.
        return data;
    }

    public static class ResortUrlData{
        private String resortURL;

        public String getResortURL() {
            return resortURL;
        }
    }
}
