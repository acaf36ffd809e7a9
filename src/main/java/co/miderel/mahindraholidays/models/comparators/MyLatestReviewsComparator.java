/*
 * Orders review entries by their timeStamp field, newest first, for use with a standard list sort.
 */
package co.miderel.mahindraholidays.models.comparators;

import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.io.Serializable;
import java.util.Comparator;

public class MyLatestReviewsComparator implements Comparator<GetMyReviewsModel.Data>, Serializable
{
    private final String TAG = MyLatestReviewsComparator.class.getSimpleName();
    @Override
    public final int compare(final GetMyReviewsModel.Data obj1, final GetMyReviewsModel.Data obj2) {
        Logger.logVerbose(TAG, "compare");
        // Calling compareTo on obj2 with obj1 as the argument reverses the natural order of
        // timeStamp, giving descending order; a null timeStamp on obj2 throws.
        return obj2.timeStamp.compareTo(obj1.timeStamp);
    }
}
