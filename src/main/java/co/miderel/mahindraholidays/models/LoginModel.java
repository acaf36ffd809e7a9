/*
 * Wraps a login response whose Data carries a member ID and an auth value, both strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class LoginModel extends BaseModelCM implements Serializable {

    public Data data;

    public static class Data implements Serializable{

        public String MemberID ;
        public String MemberAuth ;

    }
}
