/*
 * Holds summary data for payments and hides missing values from callers: the list getter never
 * returns null, and each SummaryData getter replaces a null field with "0".
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentSummary extends BaseModelCM implements Serializable {

    private ArrayList<SummaryData> Summary_Data;

    /**
     * When the field is null, creates and stores a list holding one blank SummaryData, so get(0)
     * finds an entry whose getters all return "0". Later calls return that same list. A non-null
     * but empty list is returned as it is.
     */
    public ArrayList<SummaryData> getSummary_Data() {
        if (this.Summary_Data == null) {
            Summary_Data = new ArrayList<>();
            SummaryData summaryData = new SummaryData();
            Summary_Data.add(summaryData);
        }
        return Summary_Data;
    }

    public void setSummary_Data(ArrayList<SummaryData> summary_Data) {
        Summary_Data = summary_Data;
    }

    public static class SummaryData implements Serializable {
        private String PendingArrearAmt;

        private String TotalEMIAmount;

        private String OverdueCount;

        public String getOverdueCount() {
            return OverdueCount == null ? "0" : OverdueCount;
        }

        public String getPendingArrearAmt() {
            return PendingArrearAmt == null ? "0" : PendingArrearAmt;
        }

        public String getTotalEMIAmount() {
            return TotalEMIAmount == null ? "0" : TotalEMIAmount;
        }

        public void setOverdueCount(String overdueCount) {
            OverdueCount = overdueCount;
        }

        public void setPendingArrearAmt(String pendingArrearAmt) {
            PendingArrearAmt = pendingArrearAmt;
        }

        public void setTotalEMIAmount(String totalEMIAmount) {
            TotalEMIAmount = totalEMIAmount;
        }
    }
}
