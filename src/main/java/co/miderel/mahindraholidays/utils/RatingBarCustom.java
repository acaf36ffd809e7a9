/*
 * RatingBar that reads a star count from a custom styleable attribute and sizes itself to that
 * many indeterminate-drawable widths, plus padding, ignoring the parent's measure specs.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RatingBar;

import co.miderel.mahindraholidays.Styleable;

public class RatingBarCustom extends RatingBar {
    private int starCount;

    public RatingBarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.rating_bar_custom);
        // Reads index 0 of Styleable.rating_bar_custom and defaults to 5 stars when the attribute
        // is absent.
        starCount = typedArray.getInt(0,5);
        typedArray.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 24px-wide drawable, 5 stars and 8px padding on each side, the width is 24*5+8+8 =
        // 136. The height is the drawable height plus vertical padding.
        setMeasuredDimension((getIndeterminateDrawable().getIntrinsicWidth() * starCount)
                + getPaddingLeft() + getPaddingRight(), getIndeterminateDrawable().getIntrinsicHeight()
                + getPaddingTop() + getPaddingBottom());
    }
}
