/*
 * Orders annual-fee detail entries by DueDate, parsed as a month/day/year string, earliest due
 * date first. Each call parses both dates with its own US-locale formatter. Any failure is logged
 * and turns that date into null, and the null check places such entries after every readable date.
 */
package co.miderel.mahindraholidays.models.comparators;

import co.miderel.mahindraholidays.models.PaymentASFResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class PaymentASFDateComparator implements Comparator<PaymentASFResponseModel.ASFDetails>, Serializable {
    private final String TAG = PaymentASFDateComparator.class.getSimpleName();
    /**
     * Sort list<ASFDetails> object in ascending order by due date
     */
    @Override
    public final int compare(final PaymentASFResponseModel.ASFDetails obj1, final PaymentASFResponseModel.ASFDetails obj2) {
        Logger.logVerbose(TAG, "compare");
        // Built fresh on each call, so comparisons never share formatter state.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyy", Locale.US);
        Date dateone = null, datetwo = null;
        try {
            dateone = formatter.parse(obj1.DueDate);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
        try {
            datetwo = formatter.parse(obj2.DueDate);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

        if (dateone == null || datetwo == null) {
            // Missing or unreadable dates sort after readable ones
            return dateone == null ? (datetwo == null ? 0 : 1) : -1;
        }
        // dateone is compared against datetwo, so the earlier due date sorts first.
        return dateone.compareTo(datetwo);
    }
}
