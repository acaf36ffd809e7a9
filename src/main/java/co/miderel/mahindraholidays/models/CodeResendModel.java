/*
 * Carries a single registration number string inside data.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class CodeResendModel extends BaseModelCM {
    public CodeResendData data;

    public static class CodeResendData {
        public String registration_no;
    }
}
