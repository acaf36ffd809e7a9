/*
 * Lays out a horizontal track of evenly spaced ticks between startX and endX and draws it: the
 * track line, one circle per tick in per-index colours, and optional upper and lower labels that
 * change colour when a thumb sits on their tick. It also maps a thumb's x to the nearest tick
 * index and back, so callers can snap thumbs. maxIndex and stepWidth, fixed at construction, drive
 * both drawing and snapping.
 */
package co.miderel.mahindraholidays.rangeslider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public class TickRenderer {

    private final Paint trackPaint;
    private final float startX;
    private final float endX;
    private final float trackY;
    private final float tickRadius;
    private final Paint tickPaint;
    private final Resources resources;

    private int maxIndex;
    private float stepWidth;

    private int labelColor;
    private int selectedLabelColor;

    private CharSequence[] upperLabels;
    private CharSequence[] lowerLabels;
    private String defaultLabel;
    private float labelTextSize;

    private Paint labelPaint;
    private List<Integer> tickColors = new ArrayList<>();
    private int tickColor;

    /**
     * Ticks sit at startX + i*stepWidth for i from 0 to maxIndex. Example: trackWidth 300 and
     * tickCount 4 give maxIndex 3, stepWidth 100 and ticks at offsets 0, 100, 200 and 300. A
     * tickCount of 1 makes maxIndex 0, and the float division then yields Infinity or NaN rather
     * than throwing.
     */
    public TickRenderer(Context context, float startX, float trackY, float trackWidth, int tickCount, float tickRadius, float lineWidth, int color, boolean roundedCorners) {
        this.resources = context.getResources();
        this.startX = startX;
        this.endX = startX + trackWidth;
        this.trackY = trackY;

        this.maxIndex = tickCount - 1;
        this.stepWidth = trackWidth / (float)maxIndex;
        this.tickRadius = tickRadius;
        this.trackPaint = new Paint();
        this.trackPaint.setColor(color);
        this.trackPaint.setStrokeWidth(lineWidth);
        this.trackPaint.setAntiAlias(true);
        if (roundedCorners) {
            this.trackPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // No colour is set here. getTickPaint sets one on every use, and it is 0 (fully
        // transparent) when only this constructor or the label constructor ran, because tickColors
        // is empty and tickColor is unset.
        this.tickPaint = new Paint();
        this.tickPaint.setStrokeWidth(lineWidth);
        this.tickPaint.setAntiAlias(true);
    }

    public TickRenderer(Context context, float startX, float trackY, float trackWidth, int tickCount, float tickRadius, float lineWidth, int color, boolean roundedCorners, int labelColor, int selectedLabelColor, CharSequence[] upperLabels, CharSequence[] lowerLabels, String defaultLabel, float labelTextSize) {
        this(context, startX, trackY, trackWidth, tickCount, tickRadius, lineWidth, color, roundedCorners);
        // With both label arrays null, labelPaint stays null and drawTicksAndLabels draws no
        // labels.
        if (upperLabels != null || lowerLabels != null) {
            this.labelPaint = new Paint();
            this.labelPaint.setColor(labelColor);
            this.labelPaint.setAntiAlias(true);
            this.labelColor = labelColor;
            this.selectedLabelColor = selectedLabelColor;
            this.upperLabels = upperLabels;
            this.lowerLabels = lowerLabels;
            this.defaultLabel = defaultLabel;
            this.labelTextSize = labelTextSize;
        }
    }

    public TickRenderer(Context context, float startX, float trackY, float trackWidth, int tickCount, float tickRadius,
                        int tickColor, List<Integer> tickColors,
                        float lineWidth, int color, boolean roundedCorners, int labelColor, int selectedLabelColor,
                        CharSequence[] upperLabels, CharSequence[] lowerLabels, String defaultLabel, float labelTextSize) {
        this(context, startX, trackY, trackWidth, tickCount, tickRadius, lineWidth, color, roundedCorners,
                labelColor, selectedLabelColor, upperLabels, lowerLabels, defaultLabel, labelTextSize);
        this.stepWidth = trackWidth / (float) maxIndex;
        this.tickColor = tickColor;
        // tickColors may be null or shorter than the tick count; getTickPaint then falls back to
        // tickColor.
        this.tickColors = tickColors;
    }

    /**
     * Centres the text on tickX using the paint's default left alignment, nudging the first label
     * right and the last label left by tickRadius. The baseline sits text height plus margin above
     * or below the track; for example, trackY 100, text height 20 and margin 8 give 72 above or
     * 128 below.
     */
    private void drawLabel(Canvas canvas, String text, float tickX, float margin, boolean first, boolean last, boolean above, RangeThumb leftThumb, RangeThumb rightThumb) {
        Rect textBounds = new Rect();
        labelPaint.getTextBounds(text, 0, text.length(), textBounds);
        float labelRight = tickX - textBounds.width() / 2.0f;
        if (first) {
            labelRight += tickRadius;
        } else if (last) {
            labelRight -= tickRadius;
        }

        // Exact float comparison: a label is highlighted only when a thumb's x equals the tick x,
        // as it does after snapping with getThumbX.
        boolean selected = leftThumb.getX() == tickX;
        if (!selected && rightThumb != null) {
            selected = rightThumb.getX() == tickX;
        }

        if(selected) {
            labelPaint.setColor(this.selectedLabelColor);
        } else {
            labelPaint.setColor(this.labelColor);
        }

        float labelY = above ? this.trackY - (float)textBounds.height() - margin : this.trackY + (float)textBounds.height() + margin;
        canvas.drawText(text, labelRight, labelY, labelPaint);
    }

    private Paint getTickPaint(int index) {
        if (tickColors != null && index < tickColors.size()) {
            tickPaint.setColor(tickColors.get(index));
        } else {
            tickPaint.setColor(tickColor);
        }
        return tickPaint;
    }

    private String getLowerLabel(int index) {
        return labelAt(index, lowerLabels);
    }

    private String labelAt(int index, CharSequence[] labels) {
        // An index past the array's end yields defaultLabel.
        return index >= labels.length ? defaultLabel : labels[index].toString();
    }

    private String getUpperLabel(int index) {
        return labelAt(index, upperLabels);
    }

    public void drawTrack(Canvas canvas) {
        canvas.drawLine(startX, trackY, endX, trackY, trackPaint);
    }

    public void drawTicks(Canvas canvas, float labelMargin, RangeThumb selectedThumb) {
        // Single-thumb form, in which only selectedThumb can highlight a label.
        drawTicksAndLabels(canvas, labelMargin, selectedThumb, null);
    }

    public void drawTicksAndLabels(Canvas canvas, float labelMargin, RangeThumb leftThumb, RangeThumb rightThumb) {
        boolean drawLabels = false;
        if (labelPaint != null) {
            drawLabels = true;
            // labelTextSize is in sp and is converted to pixels on every call.
            int textSizePixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelTextSize, resources.getDisplayMetrics());
            labelPaint.setTextSize(textSizePixels);
        }
        // Only indices below maxIndex are drawn here. The last tick is drawn separately at endX
        // with the last flag, so its label shifts inward, and with maxIndex 0 this loop is skipped
        // and one tick is drawn at endX.
        for (int i = 0; i < maxIndex; i++) {
            float x = startX + i * stepWidth;
            canvas.drawCircle(x, trackY, tickRadius, getTickPaint(i));
            if (drawLabels) {
                if (upperLabels != null) {
                    drawLabel(canvas, getUpperLabel(i), x, labelMargin, i == 0, false, true, leftThumb, rightThumb);
                }
                if (lowerLabels != null) {
                    drawLabel(canvas, getLowerLabel(i), x, labelMargin, i == 0, false, false, leftThumb, rightThumb);
                }
            }
        }
        canvas.drawCircle(endX, trackY, tickRadius, getTickPaint(maxIndex));
        if (drawLabels) {
            if (upperLabels != null) {
                drawLabel(canvas, getUpperLabel(maxIndex), endX, labelMargin, false, true, true, leftThumb, rightThumb);
            }
            if (lowerLabels != null) {
                drawLabel(canvas, getLowerLabel(maxIndex), endX, labelMargin, false, true, false, leftThumb, rightThumb);
            }
        }
    }

    public float getStartX() {
        return startX;
    }

    public float getThumbX(RangeThumb thumb) {
        // x of the tick nearest the thumb, used to snap it.
        int index = indexOfThumb(thumb);
        return startX + index * stepWidth;
    }

    public int indexOfThumb(RangeThumb thumb) {
        // Rounds to the nearest tick by adding half a step before truncating. With startX 20 and
        // stepWidth 100, x 165 gives 1.95 and index 1, while x 175 gives 2.05 and index 2. The
        // result is not clamped, so positions far outside the track give indices below 0 or above
        // maxIndex.
        return (int) ((thumb.getX() - startX + stepWidth / 2.0f) / stepWidth);
    }

    public float getEndX() {
        return endX;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public float getStepWidth() {
        return stepWidth;
    }

}
