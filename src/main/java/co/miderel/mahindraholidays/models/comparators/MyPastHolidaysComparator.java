/*
 * Orders past-holiday entries by their Checkout field in descending order, so the latest checkout
 * comes first.
 */
package co.miderel.mahindraholidays.models.comparators;

import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.io.Serializable;
import java.util.Comparator;

public class MyPastHolidaysComparator implements Comparator<PastHolidaysResponseModel.Data>, Serializable
{
    private final String TAG = MyPastHolidaysComparator.class.getSimpleName();
    @Override
    public final int compare(final PastHolidaysResponseModel.Data obj1, final PastHolidaysResponseModel.Data obj2) {
        Logger.logVerbose(TAG, "compare");
        // Calling compareTo on obj2 with obj1 as the argument reverses the natural order of
        // Checkout, so the order is descending.
        return obj2.Checkout.compareTo(obj1.Checkout);
    }
}
