/*
 * Orders EMI detail entries by their date field, parsed as year-month-day, newest first. Only
 * parse errors are caught; unparseable dates fall back to the current time.
 */
package co.miderel.mahindraholidays.models.comparators;

import co.miderel.mahindraholidays.models.PaymentHistoryResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class PaymentHistoryEMIDateComparator implements Comparator<PaymentHistoryResponseModel.EMIDetailsModel>, Serializable {
    private final String TAG = PaymentHistoryEMIDateComparator.class.getSimpleName();
    /**
     * Sort list<EMIDetailsModel> object in descending order by date
     */
    @Override
    public final int compare(final PaymentHistoryResponseModel.EMIDetailsModel obj1, final PaymentHistoryResponseModel.EMIDetailsModel obj2) {
        Logger.logVerbose(TAG, "compare");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Both start as the current time, which is what an unparseable date ends up compared as.
        Date dateone = new Date(), datetwo = new Date();
        // A ParseException on obj1 skips parsing obj2, leaving both near the current time; only
        // ParseException is caught, so any other exception from parse leaves compare.
        try {
            dateone = formatter.parse(obj1.date);
            datetwo = formatter.parse(obj2.date);
        } catch (ParseException e) {
            Logger.logError(TAG, e.toString());
        }

        // Reversed operands give descending order; a date that fell back to the current time sorts
        // ahead of past dates.
        return datetwo.compareTo(dateone);
    }
}
