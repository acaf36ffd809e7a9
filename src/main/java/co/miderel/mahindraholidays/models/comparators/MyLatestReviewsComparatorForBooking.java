/*
 * Orders review entries by their timeStamp field in natural, ascending order, the reverse of
 * MyLatestReviewsComparator.
 */
package co.miderel.mahindraholidays.models.comparators;

import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.io.Serializable;
import java.util.Comparator;

public class MyLatestReviewsComparatorForBooking implements Comparator<GetMyReviewsModel.Data>, Serializable
{
    private final String TAG = MyLatestReviewsComparator.class.getSimpleName();
    @Override
    public final int compare(final GetMyReviewsModel.Data reviewsModel1, final GetMyReviewsModel.Data reviewsModel2) {
        Logger.logVerbose(TAG, "compare");
        // reviewsModel1 is compared against reviewsModel2, so a smaller timeStamp sorts first; a
        // null timeStamp on reviewsModel1 throws.
        return reviewsModel1.timeStamp.compareTo(reviewsModel2.timeStamp);
    }
}
