/*
 * Models a social-login response whose data holds a MemberAuth string and a memberid string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class SocialLoginModel extends BaseModelCM implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String MemberAuth;
        public String memberid;
    }
}
