/*
 * Holds a list of referral history rows, each a referral name and a status string. The list is
 * null until assigned.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ReferralHistoryModel extends BaseModelCM {

    public ArrayList<ReferralHistoryData> HFRPReferralHistoryData;

    public static class ReferralHistoryData implements Serializable {

        public String ReferralName;
        public String ReferralStatus;
    }
}
