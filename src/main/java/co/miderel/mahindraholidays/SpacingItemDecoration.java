/*
 * Adds a fixed bottom gap under every RecyclerView item and, over the drawn list, paints a centred
 * row of dots in that gap with one highlighted dot for the current item. getItemOffsets reserves
 * the gap. onDrawOver sizes the row from the adapter's item count and draws every dot in the
 * inactive colour first, so the active dot painted afterwards lands on top. It then asks the
 * LinearLayoutManager for the current position and shifts the active dot by how far that item has
 * scrolled. Both drawing helpers share one Paint and each sets its own colour before drawing.
 */
package co.miderel.mahindraholidays;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once at class load from the system display metrics; at density 2 the 16 dp bottom
     * margin becomes 32 px.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    private final int bottomMargin;
    private final float dotSize, strokeWidth, dotSpacing;

    private int activeColor = 0xDE000000;
    private int inactiveColor = 0x33000000;

    private final Interpolator interpolator;
    private final Paint paint;

    public SpacingItemDecoration() {

        bottomMargin = (int) (16 * density);

        strokeWidth = 4 * density;
        dotSize = 4 * density;
        dotSpacing = 8 * density;

        interpolator = new AccelerateDecelerateInterpolator();

        paint = new Paint();
        // The outline is stroked 4 dp wide around a circle of radius 2 dp (dotSize / 2), and the
        // stroke is centred on the outline, so each dot shows as a solid disc about 8 dp across.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    private void drawActiveDot(Canvas c, float x, float y, int position, float progress) {
        // Centres are dotSize plus dotSpacing apart, 12 dp; at density 1, position 2 and progress
        // 0.5 the active dot sits at x + 24 + 6 = x + 30.
        float distance = dotSize + dotSpacing;
        paint.setColor(activeColor);
        if (progress == 0f) {
            c.drawCircle(isRtl() ? x - distance * position : x + distance * position, y, dotSize / 2, paint);
        } else {
            // The progress shift is always added, while the position offset is subtracted in
            // right-to-left layouts.
            c.drawCircle((isRtl() ? x - distance * position : x + distance * position) + progress * dotSize + progress * dotSpacing, y, dotSize / 2, paint);
        }
    }

    private void drawInactiveDots(Canvas c, float x, float y, int count) {
        paint.setColor(inactiveColor);
        // Centres start at x itself and step right by 12 dp, so count 3 at density 1 gives x, x +
        // 12 and x + 24; a count of 0 draws nothing.
        float xOffset = x;
        float gap = dotSize + dotSpacing;
        for (int i = 0; i < count; i++) {
            c.drawCircle(xOffset, y, dotSize / 2, paint);
            xOffset += gap;
        }
    }

    private boolean isRtl() {
        String lang = Locale.getDefault().getLanguage();
        // contains matches substrings of the default language code; every other language lays the
        // dots out left to right.
        return lang.contains("iw") || lang.contains("ar");
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom changes; the other sides keep what super set.
        outRect.bottom = bottomMargin;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // An adapter must be attached; every item gets one dot.
        int dotsCount = parent.getAdapter().getItemCount();
        // Row width is n dots plus n - 1 gaps: 3 items at density 1 give 12 + 16 = 28, and max
        // keeps an empty list at 0 rather than -8.
        float width = dotSize * dotsCount + Math.max(0, dotsCount - 1) * dotSpacing;
        float x = (parent.getWidth() - width) / 2f;
        // Dots sit halfway down the bottom gap, 8 dp above the list's bottom edge.
        float y = parent.getHeight() - bottomMargin / 2f;
        drawInactiveDots(c, x, y, dotsCount);

        // The cast requires a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        // Right-to-left uses the last visible item, left-to-right the first; NO_POSITION means
        // nothing is laid out, so only the inactive row is shown.
        int selectedPosition = isRtl() ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return;
        }

        final View currentView = layoutManager.findViewByPosition(selectedPosition);
        // A 1080 px item whose left edge is at -300 gives 300 / 1080, about 0.28, which the
        // interpolator then eases; the fraction grows as the item moves further left.
        int left = currentView.getLeft();
        int itemWidth = currentView.getWidth();
        currentView.getRight();
        // scroll fraction of the current page, used to slide the active dot
        float progress = interpolator.getInterpolation((float) (left * -1) / itemWidth);

        // For right-to-left the base x is (W + width) / 2 minus 4 dp with the constructor's sizes;
        // at density 1, W = 1080 and three items that is 554 - 4 = 550, the centre of the last
        // inactive dot (526 + 24), and drawActiveDot steps left from there.
        drawActiveDot(c, isRtl() ? (parent.getWidth() + width) / 2f - (dotSize + density * 4) / 2f : x, y, selectedPosition, progress);
    }
}
