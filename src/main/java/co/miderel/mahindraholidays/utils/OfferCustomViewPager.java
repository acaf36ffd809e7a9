/*
 * ViewPager whose onInterceptTouchEvent always returns false, so it never takes a gesture away
 * from its child views.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class OfferCustomViewPager extends ViewPager {
    private final String logTag = OfferCustomViewPager.class.getSimpleName();

    public OfferCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The base result is discarded, and any exception the base call throws is logged
            // rather than propagated.
            super.onInterceptTouchEvent(ev);
        } catch(Exception ex) {
            Logger.logError(logTag, ex.toString());
        }
        return false;
    }
}
