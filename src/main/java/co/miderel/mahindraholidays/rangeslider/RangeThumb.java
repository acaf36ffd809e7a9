/*
 * A slider thumb that keeps its own x and y instead of the View layout position and paints itself:
 * a filled circle, an optional border ring, and above them a tinted icon with a label sized to
 * fit. setup must run before draw because it creates the paints and loads the icon, and setText
 * must supply non-null text before any draw that shows the label. Touch code uses contains, press
 * and release, and the track classes read the position through getX.
 */
package co.miderel.mahindraholidays.rangeslider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import co.miderel.mahindraholidays.R;

class RangeThumb extends View {

    private Drawable icon;
    private Paint textPaint;
    private Paint circlePaint;

    private int iconSize;
    private float radius;

    private boolean pressed = false;

    private Rect iconBounds = new Rect();
    private float hitRadius;
    private float x;
    private float y;
    private String text;
    /**
     * Bounds on the fitted text size; setup stores them divided by density so fitText can compare
     * them with a density-free scale.
     */
    private float minTextScale = 8.0f;
    private float maxTextScale = 24.0f;
    private Resources resources;
    private float density;
    private float labelOffset;
    private Paint borderPaint;
    private float textOffsetY;
    /**
     * Set by press and never cleared in this class, so once the thumb is pressed the label stays
     * visible even when hideLabelWhileDragging is true.
     */
    private boolean forceVisible = false;
    private boolean hideLabelWhileDragging;
    private int iconTint;
    private LabelFormatter formatter;

    public RangeThumb(Context ctx) {
        super(ctx);
    }

    /**
     * Measures the text at size 10, then scales it so its width is 80 percent of iconWidth, since
     * a size s gives a width of measured*s/10. Example: iconWidth 56, measured width 40 and
     * density 2 give hScale 56*8/40/2 = 5.6 and a size of 11.2 px. After setup, the final size
     * lies between the minTextScale and maxTextScale values setup received.
     */
    private void fitText(Paint paint, String string, float iconWidth) {
        paint.setTextSize(10.0f);
        float hScale = iconWidth * 8.0f / paint.measureText(string) / density;
        if (hScale < minTextScale) {
            hScale = minTextScale;
        } else if (hScale > maxTextScale) {
            hScale = maxTextScale;
        }
        paint.setTextSize(hScale * density);
    }

    public void setup(Context context, float y, float iconSize, int iconColor, int textColor, float radius, int circleColor, int borderColor, float borderWidth, float minTextScale, float maxTextScale, boolean hideLabelWhileDragging) {
        this.resources = context.getResources();
        this.icon = ContextCompat.getDrawable(context, R.drawable.rotate);
        this.density = getResources().getDisplayMetrics().density;
        this.minTextScale = minTextScale / density;
        this.maxTextScale = maxTextScale / density;
        this.hideLabelWhileDragging = hideLabelWhileDragging;
        this.labelOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
        this.radius = radius;
        this.textOffsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, resources.getDisplayMetrics());
        // -1 selects a 14 dp default. Any other value is taken as dp, converted to pixels and
        // truncated.
        if (iconSize == -1) {
            this.iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, resources.getDisplayMetrics());
        } else {
            this.iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, resources.getDisplayMetrics());
        }

        // This is only an initial size; fitText overwrites it on every draw that shows the label.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, resources.getDisplayMetrics());

        this.textPaint = new Paint();
        this.textPaint.setColor(textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(textSize);

        this.circlePaint = new Paint();
        this.circlePaint.setColor(circleColor);
        this.circlePaint.setAntiAlias(true);

        // A zero width leaves borderPaint null, and draw then skips the ring.
        if (borderWidth != 0) {
            this.borderPaint = new Paint();
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setColor(borderColor);
            this.borderPaint.setStrokeWidth(borderWidth);
            this.borderPaint.setAntiAlias(true);
        }

        this.iconTint = iconColor;

        this.hitRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.max(24, this.iconSize), resources.getDisplayMetrics());

        this.y = y;
    }

    public boolean contains(float x, float y) {
        // Square hit test centred labelOffset above the thumb centre, because y - this.y +
        // labelOffset is the distance from this.y - labelOffset.
        return (Math.abs(x - this.x) <= hitRadius && Math.abs(y - this.y + labelOffset) <= hitRadius);
    }

    public void press() {
        this.pressed = true;
        this.forceVisible = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (borderPaint != null) {
            canvas.drawCircle(x, y, radius, borderPaint);
        }
        canvas.drawCircle( x, y, radius, circlePaint);

        if (iconSize > 0) {
            if (forceVisible || !hideLabelWhileDragging) {
                // The icon square is 2*iconSize wide, centred on x, with its bottom labelOffset
                // above the thumb centre. Example: x 100, y 50, iconSize 28 and labelOffset 30
                // give left 72, top -36, right 128 and bottom 20.
                iconBounds.set((int) x - iconSize, (int) y - iconSize * 2 - (int) labelOffset, (int) x + iconSize, (int) y - (int) labelOffset);

                icon.setBounds(iconBounds);

                String string = this.text;
                if (formatter != null) {
                    string = formatter.format(string);
                }

                fitText(textPaint, string, iconBounds.width());

                textPaint.getTextBounds(string, 0, string.length(), iconBounds);
                textPaint.setTextAlign(Paint.Align.CENTER);
                androidx.core.graphics.drawable.DrawableCompat.setTint(icon, iconTint);
                icon.draw(canvas);
                // The baseline is the icon's vertical centre plus textOffsetY (3.5 dp after
                // setup), and the text is centred on x.
                canvas.drawText(string, x, y - iconSize - labelOffset + textOffsetY, textPaint);
            }
        }
        super.draw(canvas);
    }

    public void release() {
        pressed = false;
    }

    public void setFormatter(LabelFormatter formatter) {
        this.formatter = formatter;
    }

    public void setIconSize(float iconSize, float labelOffset) {
        this.labelOffset = (int) labelOffset;
        this.iconSize = (int) iconSize;
        invalidate();
    }

    /**
     * Returns the drawing x set by setX, not the View's translated position; the track and tick
     * classes use it for line ends and snapping.
     */
    @Override
    public float getX() {
        return this.x;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }
}
