/*
 * Model for the auto-debit options response, plus static helpers that write amounts and dates into
 * TextViews. The response nests an AutoDebitOptionsData holding a list of PlanDetails, one per
 * plan. Each holds EMI, ASF and activation fields, mixing numbers and strings as received.
 */
package co.miderel.mahindraholidays.models.manageplanlist;

import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class AutoDebitOptionsModel extends BaseModelCM implements Serializable {

    public AutoDebitOptionsData data;


    /**
     * Prefixes the rupee sign and a space to the two-decimal formatting from CommonUtils.
     */
    public static void bindAmount(TextView tv, double amount) {
        tv.setText("₹ " + CommonUtils.formatTwoDecimals(amount));
    }

    /**
     * Null or empty input sets "" rather than returning early, so a reused view never keeps an
     * earlier row's date. Other input is converted from "dd-MMM-yyyy" to "dd MMM yyyy" and
     * upper-cased, so hyphens become spaces and the month abbreviation is shown in capitals.
     */
    public static void bindDisplayDate(TextView tv, String date) {
        if (date == null || date.isEmpty()) {
            tv.setText("");
        } else {
            String reformatedDate = DateUtils2.reformatDate(date, "dd-MMM-yyyy", "dd MMM yyyy");
            tv.setText(reformatedDate.toUpperCase());
        }
    }

    /**
     * Same conversion as bindDisplayDate, but the result is inserted into the activation_date
     * string resource through String.format. That resource therefore needs one string placeholder.
     */
    public static void bindActivationDate(TextView tv, String date) {
        if (date == null || date.isEmpty()) {
            tv.setText("");
        } else {
            String reformatedDate = DateUtils2.reformatDate(date, "dd-MMM-yyyy", "dd MMM yyyy");
            tv.setText(String.format(tv.getContext().getResources().getString(R.string.activation_date), reformatedDate.toUpperCase()));
        }
    }


    /**
     * anyActivated is an int, so it reads 0 when the key is absent.
     */
    public static class AutoDebitOptionsData implements Serializable {
        public int anyActivated;

        public ArrayList<PlanDetails> plansData;
    }

    /**
     * Fields carry no annotations, so any name-based JSON mapping needs keys that exactly match
     * these names, including diff_stax_paid and mode_of_auto_debit.
     */
    public static class PlanDetails implements Serializable {
        public String contractId;

        public String mortgageId;

        public String memberID;

        public String totalEmi;

        public String futureEmiCount;

        public String overDueEmiCount;

        /**
         * emiAmount and maxAsfAmount are doubles that can go straight to bindAmount. asfAmount and
         * the count fields are strings and must be parsed first.
         */
        public double emiAmount;

        public String asfAmount;

        public double maxAsfAmount;

        public double diff_stax_paid;

        public String asfBalTenure;

        public String asfDueDate;

        public String asfEndDate;

        public String gateway;

        public String recurringType;

        public String startDate;

        public int deactivationRequest;

        public String asfOdCount;

        public boolean isAsf;

        /**
         * Starts false for every new instance and is not tied to any response value set in this
         * class.
         */
        public boolean isSelected = false;

        public String activationDate;

        public int isActivated;

        public String mode_of_auto_debit;

    }
}
