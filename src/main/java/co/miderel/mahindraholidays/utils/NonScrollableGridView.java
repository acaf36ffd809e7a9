/*
 * GridView that measures itself to its full content height and copies that height into its layout
 * params, so it shows every row instead of scrolling.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class NonScrollableGridView extends GridView {
    private final String logTag = VolleyErrorListener.class.getSimpleName();

    public NonScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.logVerbose(logTag, "NonScrollableGridView");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.logVerbose(logTag, "onMeasure");
        // Integer.MAX_VALUE / 4 is 536870911, which fits within the 30 size bits of a MeasureSpec.
        // With AT_MOST, the grid grows to fit all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 4, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Storing the measured height in the layout params makes the parent lay the grid out at
        // its full content height.
        params.height = getMeasuredHeight();

    }
}
