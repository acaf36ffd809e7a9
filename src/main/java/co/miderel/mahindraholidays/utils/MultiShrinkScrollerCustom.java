/*
 * A ScrollView holding a vertical column: an empty coloured header view above a FrameLayout for
 * the screen's content. onMeasure sizes the header as a share of the scroller's own height.
 * onScrollChanged compares the scroll position with that height to detect when the header has
 * scrolled fully out of view. Screens add their views to getContentView, because a ScrollView
 * takes only one child.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view with a coloured header above its content. Scrolling up shrinks the header away;
 * once the content reaches the top the header listener is told, so the screen can show its own
 * toolbar-style header instead.
 */
public class MultiShrinkScrollerCustom extends ScrollView {

    public interface OnHeaderCollapsedListener {
        void onHeaderCollapsed();
    }

    private final View headerView;
    private final FrameLayout contentView;
    /**
     * Defaults to 0.6, so before any scrolling the header fills 60% of the visible height.
     */
    private float intermediateHeaderHeightRatio = 0.6f;
    private OnHeaderCollapsedListener listener;
    /**
     * Remembers the last state so the listener fires once per collapse, not on every scroll step
     * past the header.
     */
    private boolean collapsed;

    public MultiShrinkScrollerCustom(Context context) {
        this(context, null);
    }

    public MultiShrinkScrollerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the column to at least the scroller's height when the content is
        // short.
        setFillViewport(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headerView = new View(context);
        contentView = new FrameLayout(context);
        // The height 0 is a placeholder until onMeasure sets the real height.
        column.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        column.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Header height as a share of the scroller's height before any scrolling: 1 is the full
     * height, 0 no header.
     */
    public void setIntermediateHeaderHeightRatio(float ratio) {
        // Clamped to the range 0 to 1; requestLayout makes onMeasure recompute the header.
        intermediateHeaderHeightRatio = Math.max(0f, Math.min(1f, ratio));
        requestLayout();
    }

    public void setHeaderColor(int color) {
        headerView.setBackgroundColor(color);
    }

    public FrameLayout getContentView() {
        return contentView;
    }

    public void setOnHeaderCollapsedListener(OnHeaderCollapsedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Example: a 1000px tall scroller with ratio 0.6 gives a 600px header. The params are
        // reset only when the value changes, because setLayoutParams requests another layout.
        int headerHeight = (int) (height * intermediateHeaderHeightRatio);
        if (params.height != headerHeight) {
            params.height = headerHeight;
            headerView.setLayoutParams(params);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the scroll offset; at 600 or more, a 600px header is fully off screen.
        boolean nowCollapsed = t >= headerView.getHeight();
        if (nowCollapsed && !collapsed && listener != null) {
            listener.onHeaderCollapsed();
        }
        // Scrolling back above the header resets the flag, so the next collapse is reported again.
        collapsed = nowCollapsed;
    }
}
