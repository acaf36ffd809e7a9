/*
 * Carries a list of redemption history records, each holding contract and customer IDs, an item
 * name, a quarter and year, points, status, redemption date and source, all as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class RedemptionHistoryModel extends BaseModelCM {

    public ArrayList<RedemptionHistoryData> data;

    public static class RedemptionHistoryData implements Serializable {

        public String ContractID;
        public String CustomerID;
        public String Itemname;
        public String Quarter;
        public String RedeemPoints;
        public String RedeemStatus;
        public String RedeemedOn;
        public String Source;
        public String Year;
    }
}
