/*
 * Models a set-password response: data holds a MemberAuth string and a nested userInfo that
 * carries the member's mobile number.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class SetPasswordModel extends BaseModelCM implements Serializable {

    public SetPasswordData data;

    public static class SetPasswordData implements Serializable{
        public String MemberAuth;
        public SetPasswordUserInfo userInfo;

        public static class SetPasswordUserInfo implements Serializable {
            public String mobile;
        }
    }

}
