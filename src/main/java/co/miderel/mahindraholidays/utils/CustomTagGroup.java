/*
 * A ViewGroup that lays out TextView tags left to right and wraps to a new row when the next tag
 * would pass the inner width. setTags rebuilds the children. onMeasure and onLayout then run the
 * same row-breaking walk, the first to size the group and the second to place each child, so both
 * loops must keep the same rule and spacing.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of tags as small text chips that wrap onto new lines; a tapped tag is reported with
 * its text.
 */
public class CustomTagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private final int spacing;
    private OnTagClickListener onTagClickListener;

    public CustomTagGroup(Context context) {
        this(context, null);
    }

    public CustomTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp, used as the gap between tags and between rows and as each tag's side padding; half
        // of it pads the top and bottom.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        // Old tags are always dropped first, so a null list clears the group.
        removeAllViews();
        if (tags == null) {
            return;
        }
        int padding = spacing / 2;
        for (final String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setPadding(spacing, padding, spacing, padding);
            // Each lambda captures its own tag string, so a chip reports its own text. The
            // listener is read at click time, so one set later is still used.
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag);
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every tag stays on one row and the group
        // is as wide as that row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a tag wider than the line on a row of its own instead of
            // breaking before it onto an empty row. Example: with maxWidth 300, spacing 8 and tags
            // 120 wide, x is 256 after two tags, and 256+120 > 300, so the third tag starts row
            // two.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x already includes a trailing gap, so the gap is taken off to get the row's real
            // width.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // In bounded modes the group takes the full given width even when its tags are narrower.
        // The height adds the rows with one gap between each and is then fitted to the parent's
        // limit by resolveSize.
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Uses the width actually laid out. When it equals the measured width, the rows match
            // what onMeasure counted.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
