/*
 * Wraps a reply whose data holds two strings, MemberID and MemberAuth, in public fields.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class VerifyOTPModel extends BaseModelCM{

    public Data data;

    public static class Data implements Serializable {

        public String MemberID;
        public String MemberAuth;
    }
}
