/*
 * Holds lead data as a list of referral rows, each with a mobile number, reason, name, status and
 * referred-on value, all strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class ReferralModel extends BaseModelCM {

    public ArrayList<ReferralLeadData> Lead_Data;

    public static class ReferralLeadData {

        public String MOBILE_NUM;
        public String REASON;
        public String REFERRAL_NAME;
        public String REFERRAL_STATUS;
        public String REFERRED_ON;
    }
}
