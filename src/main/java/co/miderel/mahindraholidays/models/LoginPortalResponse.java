/*
 * Wraps a portal login response holding a token and a redirect URL.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

public class LoginPortalResponse extends BaseModelCM {

    public PortalData data;

    /**
     * Its fields are package-private, and the class offers only getters.
     */
    public static class PortalData {
        String token;

        /**
         * The JSON key "redirect_url" fills redirectUrl. The token is matched by its field name.
         */
        @SerializedName(value = "redirect_url")
        String redirectUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getToken() {
            return token;
        }
    }
}
