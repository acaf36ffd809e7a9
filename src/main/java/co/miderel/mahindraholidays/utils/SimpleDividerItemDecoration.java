/*
 * Draws the line_divider drawable as a horizontal strip under each child currently attached to a
 * RecyclerView, spanning the list's width inside its left and right padding. The drawable is
 * loaded once in the constructor and reused, with its bounds reset for every child during
 * onDrawOver, so dividers paint over the rows after they are drawn.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;

/**
 * Draws a divider line below every child of a RecyclerView.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private final String tag = SimpleDividerItemDecoration.class.getSimpleName();
    public SimpleDividerItemDecoration(Context context) {
        Logger.logVerbose(tag, "SimpleDividerItemDecoration");
        divider = context.getResources().getDrawable(R.drawable.line_divider);

    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Logger.logVerbose(tag, "onDrawOver");
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, so it sits in the margin gap,
            // and its height is the drawable's intrinsic height; e.g. child bottom 200, margin 4
            // and a 2px drawable give bounds from 204 to 206.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
