/*
 * Wraps a response that carries a pre check-in form URL.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class PreCheckInGuestResponse extends BaseModelCM {
    private PreCheckInFormData data;

    /**
     * When data is null, returns a fresh, unstored PreCheckInFormData whose URL getter yields
     * null, so callers never receive a null object.
     */
    public PreCheckInFormData getData() {
        return data == null ? new PreCheckInFormData() : data;
    }

    public static class PreCheckInFormData {
        private String preCheckInFormURL;

        public String getPreCheckInFormURL() {
            return preCheckInFormURL;
        }
    }
}
