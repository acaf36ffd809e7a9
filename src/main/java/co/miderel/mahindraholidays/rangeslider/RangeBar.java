package co.miderel.mahindraholidays.rangeslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A track of ticks from tickStart to tickEnd (one tick per tickInterval) with two pins that snap
 * to ticks. Moving a pin reports the pin indices and tick values; lifting the finger reports the
 * end of the touch.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);

        void onTouchEnded(RangeBar rangeBar);
    }

    private final float density;
    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private int leftIndex = 0;
    private int rightIndex = 5;
    private TickRenderer ticks;
    private GradientTrack rangeTrack;
    private RangeThumb leftThumb;
    private RangeThumb rightThumb;
    private RangeThumb pressedThumb;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        resetTicks();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        resetTicks();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        resetTicks();
    }

    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        int max = getTickCount() - 1;
        leftIndex = Math.max(0, Math.min(leftPinIndex, max));
        rightIndex = Math.max(leftIndex, Math.min(rightPinIndex, max));
        placeThumbs();
        notifyRangeChanged();
        invalidate();
    }

    private int getTickCount() {
        return Math.max(2, (int) ((tickEnd - tickStart) / tickInterval) + 1);
    }

    private String valueAt(int index) {
        float value = tickStart + index * tickInterval;
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private void resetTicks() {
        int max = getTickCount() - 1;
        leftIndex = Math.min(leftIndex, max);
        rightIndex = Math.min(rightIndex, max);
        buildParts(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildParts(w, h);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void buildParts(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        float margin = dp(16);
        float y = height / 2f;
        ticks = new TickRenderer(getContext(), margin, y, width - 2 * margin, getTickCount(), dp(2), dp(2), Color.LTGRAY, true);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.DKGRAY);
        rangeTrack = new GradientTrack(y, dp(3), colors);
        leftThumb = newThumb(y);
        rightThumb = newThumb(y);
        placeThumbs();
    }

    private RangeThumb newThumb(float y) {
        RangeThumb thumb = new RangeThumb(getContext());
        thumb.setup(getContext(), y, -1, Color.WHITE, Color.WHITE, dp(10), Color.DKGRAY, Color.WHITE, dp(1), 12 * density, 24 * density, false);
        return thumb;
    }

    private void placeThumbs() {
        if (ticks == null) {
            return;
        }
        leftThumb.setX(ticks.getStartX() + leftIndex * ticks.getStepWidth());
        rightThumb.setX(ticks.getStartX() + rightIndex * ticks.getStepWidth());
        leftThumb.setText(valueAt(leftIndex));
        rightThumb.setText(valueAt(rightIndex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ticks == null) {
            return;
        }
        ticks.drawTrack(canvas);
        rangeTrack.drawRange(canvas, leftThumb, rightThumb);
        ticks.drawTicksAndLabels(canvas, 0, leftThumb, rightThumb);
        leftThumb.draw(canvas);
        rightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || ticks == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch is taken, so both can be grabbed when they overlap.
                pressedThumb = Math.abs(x - leftThumb.getX()) <= Math.abs(x - rightThumb.getX()) ? leftThumb : rightThumb;
                pressedThumb.press();
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    pressedThumb.release();
                    pressedThumb = null;
                    placeThumbs();
                    invalidate();
                    if (listener != null) {
                        listener.onTouchEnded(this);
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    private void moveThumb(float x) {
        int index = Math.round((x - ticks.getStartX()) / ticks.getStepWidth());
        index = Math.max(0, Math.min(index, ticks.getMaxIndex()));
        if (pressedThumb == leftThumb) {
            index = Math.min(index, rightIndex);
            if (index != leftIndex) {
                leftIndex = index;
                notifyRangeChanged();
            }
        } else {
            index = Math.max(index, leftIndex);
            if (index != rightIndex) {
                rightIndex = index;
                notifyRangeChanged();
            }
        }
        float clamped = Math.max(ticks.getStartX(), Math.min(x, ticks.getEndX()));
        pressedThumb.setX(clamped);
        pressedThumb.setText(valueAt(pressedThumb == leftThumb ? leftIndex : rightIndex));
        invalidate();
    }

    private void notifyRangeChanged() {
        if (listener != null) {
            listener.onRangeChanged(this, leftIndex, rightIndex, valueAt(leftIndex), valueAt(rightIndex));
        }
    }
}
