/*
 * Models a social-login token response whose data holds a single message string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class SocialLoginAcessToken extends BaseModelCM implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String message;
    }
}
