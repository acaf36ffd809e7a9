/*
 * Draws letter section headers over a RecyclerView with one inflated header view reused for every
 * header. getItemOffsets reserves headerHeight pixels above each item the SectionCallback marks as
 * a section start, and onDrawOver paints the header into that gap, setting its text from the
 * callback for each visible child. With sticky on, a header whose child has scrolled past the top
 * is held at the top edge instead of moving off screen.
 */
package co.miderel.mahindraholidays.utils.countrycode;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;

class CountryHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Answers, by adapter position, whether an item starts a section and what its header text is.
     */
    private final SectionCallback callback;

    private final boolean sticky;
    private final int headerHeight;
    /**
     * Inflated and measured once, at the first onDrawOver, using the list's size at that moment.
     */
    private View headerView;
    private TextView headerText;

    public CountryHeaderDecoration(int headerHeight, boolean sticky, SectionCallback callback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callback = callback;
    }

    /**
     * Translates the canvas so the header's bottom meets the child's top; in sticky mode the
     * offset is clamped at 0, e.g. child top 10 with a 40px header draws at 0 instead of -30. save
     * and restore keep the translation from affecting later drawing.
     */
    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, (float) child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    /**
     * Width is exact to the list width less its horizontal padding, resolved with the header's
     * LayoutParams; height is unspecified so the header takes its own height. It is laid out at
     * the origin because it is never attached and is placed only by canvas translation.
     */
    private void measureHeader(View headerView, ViewGroup parent) {
        int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(width,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                headerView.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(height,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                headerView.getLayoutParams().height);

        headerView.measure(childWidth, childHeight);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    private View inflateHeader(RecyclerView recyclerView) {
        return LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.rcv_country_header_section, recyclerView, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);

        // The reserved gap has to match the drawn header's height, or the header overlaps the
        // item's content.
        if (callback.isHeaderPosition(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (headerView == null) {
            headerView = inflateHeader(parent);
            headerText = headerView.findViewById(R.id.text_country_header);
            measureHeader(headerView, parent);
        }
        // With non-empty titles the first visible child never equals this empty start, so its
        // section's header is always drawn, which sticky mode pins to the top.
        CharSequence previousHeader = "";

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            final int position = parent.getChildAdapterPosition(child);
            CharSequence title = callback.getHeaderText(position);


            // The text is set before each possible draw because the one header view is shared by
            // all sections.
            headerText.setText(title);
            // A header is drawn for the first child showing a new title and at every section
            // start.
            if (!previousHeader.equals(title) || callback.isHeaderPosition(position)) {
                drawHeader(c, child, headerView);
                previousHeader = title;
            }
        }
    }

    public interface SectionCallback {
        boolean isHeaderPosition(int pos);

        CharSequence getHeaderText(int pos);
    }
}
