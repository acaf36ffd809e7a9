/*
 * Draws and drives a two-thumb range slider. rebuild runs on every size change and every tick
 * setter: it lays out the track and ticks, clamps the two indices and places the thumbs. A touch
 * picks a thumb, and moveThumb drags it within its bounds, reporting each change of tick. On
 * release the thumb snaps back onto its tick. Until the view has a size, ticks stays null, and
 * drawing, touch handling and thumb placement do nothing.
 */
package co.miderel.mahindraholidays.rangeslider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import co.miderel.mahindraholidays.R;

/**
 * Slider with evenly spaced ticks (tickStart to tickEnd by tickInterval) and two thumbs that pick
 * a range of tick indices. The thumbs snap to ticks; the listener hears each change of the range
 * and the start and end of a touch.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    /**
     * The defaults give ticks 0 to 5 by 1, which is six ticks, with the thumbs on ticks 0 and 1.
     */
    private int tickStart = 0;
    private int tickEnd = 5;
    private int tickInterval = 1;
    private int leftIndex = 0;
    private int rightIndex = 1;

    private final RangeThumb leftThumb;
    private final RangeThumb rightThumb;
    private TickRenderer ticks;
    private GradientTrack selectedTrack;
    /**
     * Non-null only between a touch down and its up or cancel; onDraw passes it to the tick
     * renderer.
     */
    private RangeThumb draggedThumb;
    private OnRangeBarChangeListener listener;

    private final float density;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        leftThumb = new RangeThumb(context);
        rightThumb = new RangeThumb(context);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickStart(int tickStart) {
        this.tickStart = tickStart;
        // Each tick setter rebuilds at once. Before the view has a size, rebuild returns early,
        // and the values take effect at the first onSizeChanged.
        rebuild();
    }

    /**
     * The indices keep their values but are clamped to the new number of ticks.
     */
    public void setTickEnd(int tickEnd) {
        this.tickEnd = tickEnd;
        rebuild();
    }

    public void setTickInterval(int tickInterval) {
        // An interval of 0 or less becomes 1, so getTickCount never divides by zero.
        this.tickInterval = tickInterval <= 0 ? 1 : tickInterval;
        rebuild();
    }

    /**
     * Puts the thumbs on the given tick indices (clamped, left before right) and reports the range.
     */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        // With six ticks the max index is 5. Indices 4 and 9 give 4 and 5. Indices 7 and 2 give 5
        // and 5, since the right index is never below the left.
        int max = getTickCount() - 1;
        leftIndex = Math.max(0, Math.min(leftPinIndex, max));
        rightIndex = Math.max(leftIndex, Math.min(rightPinIndex, max));
        placeThumbs();
        // The range is reported even when the indices did not change, unlike during a drag.
        notifyRange();
        invalidate();
    }

    private int getTickCount() {
        // Integer division drops a partial last step: ticks 0 to 10 by 3 gives 10 / 3 + 1 = 4
        // ticks, at 0, 3, 6 and 9. An end before the start still yields 2 ticks.
        return Math.max(2, (tickEnd - tickStart) / tickInterval + 1);
    }

    private String valueAt(int index) {
        // A tick's label is its value: with start 5 and interval 2, index 3 gives 11.
        return String.valueOf(tickStart + index * tickInterval);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the bar takes 250dp. Its height defaults to 72dp, follows an exact
        // height and is capped by an at-most limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(250) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) dp(72);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuild();
    }

    /**
     * Lays the track, ticks and thumbs out again for the current size and tick settings.
     */
    private void rebuild() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Context context = getContext();
        float margin = dp(16);
        // The track sits 20dp above the bottom edge with 16dp margins on both sides. The renderer
        // gets the inner width and the tick count.
        float trackY = getHeight() - dp(20);
        int trackColor = ContextCompat.getColor(context, R.color.rangebar_track);
        int selectedColor = ContextCompat.getColor(context, R.color.rangebar_selected);
        ticks = new TickRenderer(context, margin, trackY, getWidth() - 2 * margin, getTickCount(), dp(3), dp(2),
                trackColor, true);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(selectedColor);
        selectedTrack = new GradientTrack(trackY, dp(4), colors);
        for (RangeThumb thumb : new RangeThumb[]{leftThumb, rightThumb}) {
            thumb.setup(context, trackY, -1, selectedColor, ContextCompat.getColor(context, R.color.rangebar_text),
                    dp(8), selectedColor, trackColor, dp(1), 8 * density, 24 * density, false);
        }
        int max = getTickCount() - 1;
        // Shrinking the tick count pulls the indices in without reporting: with thumbs on 4 and 5
        // and only 3 ticks left, both land on 2.
        leftIndex = Math.min(leftIndex, max);
        rightIndex = Math.max(leftIndex, Math.min(rightIndex, max));
        placeThumbs();
        invalidate();
    }

    private void placeThumbs() {
        if (ticks == null) {
            return;
        }
        // A thumb sits at the track start plus its index times the tick spacing.
        leftThumb.setX(ticks.getStartX() + leftIndex * ticks.getStepWidth());
        rightThumb.setX(ticks.getStartX() + rightIndex * ticks.getStepWidth());
        leftThumb.setText(valueAt(leftIndex));
        rightThumb.setText(valueAt(rightIndex));
    }

    private void notifyRange() {
        if (listener != null) {
            listener.onRangeChanged(this, leftIndex, rightIndex, valueAt(leftIndex), valueAt(rightIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ticks == null) {
            return;
        }
        ticks.drawTrack(canvas);
        // The range is drawn between the thumbs' actual positions, so during a drag it follows the
        // finger, not the ticks.
        selectedTrack.drawRange(canvas, leftThumb, rightThumb);
        ticks.drawTicks(canvas, dp(4), draggedThumb);
        leftThumb.draw(canvas);
        rightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or not yet laid out lets the touch go to other views.
        if (!isEnabled() || ticks == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the right one, unless the touch is left of the
                // thumbs or the right thumb is on the last tick, so two thumbs on one tick can be pulled apart.
                float leftDistance = Math.abs(x - leftThumb.getX());
                float rightDistance = Math.abs(x - rightThumb.getX());
                draggedThumb = leftDistance < rightDistance || (leftDistance == rightDistance
                        && (x < leftThumb.getX() || rightIndex == getTickCount() - 1)) ? leftThumb : rightThumb;
                draggedThumb.press();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onTouchStarted(this);
                }
                // The chosen thumb jumps to the touch point at once, so a tap alone can change the
                // range.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedThumb != null) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedThumb != null) {
                    draggedThumb.release();
                    draggedThumb = null;
                    // Until now the thumb sat under the finger; this snaps it back onto its tick.
                    placeThumbs();
                    invalidate();
                    if (listener != null) {
                        listener.onTouchEnded(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Follows the finger between the track ends and the other thumb; the range is reported when
     * the nearest tick changes.
     */
    private void moveThumb(float x) {
        // The left thumb can move from the track start to the right thumb, and the right thumb
        // from the left thumb to the track end, so the thumbs never cross.
        float min = draggedThumb == leftThumb ? ticks.getStartX() : leftThumb.getX();
        float max = draggedThumb == rightThumb ? ticks.getEndX() : rightThumb.getX();
        draggedThumb.setX(Math.max(min, Math.min(x, max)));
        // The tick index comes from the renderer and is clamped to the renderer's index range.
        int index = Math.max(0, Math.min(ticks.indexOfThumb(draggedThumb), ticks.getMaxIndex()));
        int newLeft = draggedThumb == leftThumb ? index : leftIndex;
        int newRight = draggedThumb == rightThumb ? index : rightIndex;
        // Only a change of tick updates the indices, relabels the dragged thumb and notifies the
        // listener; moves within one tick just redraw.
        if (newLeft != leftIndex || newRight != rightIndex) {
            leftIndex = newLeft;
            rightIndex = newRight;
            draggedThumb.setText(valueAt(index));
            notifyRange();
        }
        invalidate();
    }
}
