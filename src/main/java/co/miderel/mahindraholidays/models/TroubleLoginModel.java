/*
 * Models a login-help response whose data holds a single otpcode as an int, which is 0 until
 * filled.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class TroubleLoginModel extends BaseModelCM implements Serializable {

    public RegistrationData data;

    public static class RegistrationData implements Serializable{
        public int otpcode;
    }
}
