/*
 * Holds an integer otpcode inside a nested data object. The data object is null until assigned.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class RegistrationModel extends BaseModelCM implements Serializable {

    public RegistrationData data;

    public static class RegistrationData implements Serializable {

        public int otpcode;
    }
}
