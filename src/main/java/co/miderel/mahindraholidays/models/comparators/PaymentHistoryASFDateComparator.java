/*
 * Orders payment-history entries by PaymentRealizationDate, parsed as year-month-day, newest
 * first. A date that cannot be parsed is logged and replaced by the moment the comparison runs.
 */
package co.miderel.mahindraholidays.models.comparators;

import co.miderel.mahindraholidays.models.ASFPaymentHistoryModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class PaymentHistoryASFDateComparator implements Comparator<ASFPaymentHistoryModel.ASFPaymentHistoryData>, Serializable {
    private final String TAG = PaymentHistoryASFDateComparator.class.getSimpleName();
    /**
     * Sort list<ASFPaymentHistoryData> object in descending order by payment realization date
     */

    @Override
    public final int compare(final ASFPaymentHistoryModel.ASFPaymentHistoryData obj1, final ASFPaymentHistoryModel.ASFPaymentHistoryData obj2) {
        Logger.logVerbose(TAG, "compare");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Both dates start at the current time and keep it when parsing fails.
        Date dateone = new Date(), datetwo = new Date();
        // Both parses share one try block, so if obj1's date fails, obj2's is never parsed and
        // both compare as roughly the current time.
        try {
            dateone = formatter.parse(obj1.PaymentRealizationDate);
            datetwo = formatter.parse(obj2.PaymentRealizationDate);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

        // datetwo is compared against dateone for descending order; an entry whose date fell back
        // to the current time is treated as newer than any past date and sorts ahead of it.
        return datetwo.compareTo(dateone);
    }
}
