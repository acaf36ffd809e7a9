/*
 * Draws a speech-bubble background: a filled, shadowed rounded rectangle with a triangular pointer
 * below its bottom edge. onBoundsChange splits the bounds into a body that is pointerHeight
 * shorter and a strip underneath for the pointer. getPadding adds that strip to the bottom padding
 * so content stays inside the body. draw rebuilds the pointer path from the current size and
 * alignment on every call. The setters only change fields, so their effect shows on the next draw,
 * and the pointer height in force when the bounds are set decides the body height.
 */
package co.miderel.mahindraholidays.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

public class BubbleDrawable extends Drawable {
    /**
     * These alignment codes are passed to the constructor or setPointerAlignment, and getPointerX
     * uses them to place the pointer.
     */
    private static final int LEFT = 0;
    private static final int CENTER = 1;
    private static final int RIGHT = 2;
    private RectF contentRect;
    private Path pointerPath;
    private Paint paint;
    private Rect padding = new Rect();
    private int width;
    private int height;
    private int fillColor;
    private float cornerRadius;
    private int pointerWidth;
    private int pointerHeight;
    private int pointerAlignment;
    public BubbleDrawable(int pointerAlignment) {
        setPointerAlignment(pointerAlignment);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        this.fillColor = 0xffffffff;
        paint.setColor(this.fillColor);
        // The shadow has radius 2 and is offset 5 px right and down. It appears under both the
        // body and the pointer, because both are drawn with this paint.
        paint.setShadowLayer(2, 5, 5, Color.LTGRAY);
        this.cornerRadius = 0f;
        // The default pointer is a triangle 40 wide and 20 tall.
        setPointerWidth(40);
        setPointerHeight(20);
    }

    /**
     * Returns the pointer's left x. With width 200, radius 10 and pointer width 40, LEFT gives 10,
     * RIGHT gives 150 and CENTER gives 100 - 20 = 80. Any other accepted value falls through to 0.
     */
    private float getPointerX() {
        switch (pointerAlignment) {
            case LEFT:
                return cornerRadius;
            case RIGHT:
                return width - cornerRadius - pointerWidth;
            case CENTER:
                return width / 2 - pointerWidth / 2;
        }
        return 0;
    }

    /**
     * Builds a triangle whose base lies on the body's bottom edge at y = height, running from
     * getPointerX to getPointerX + pointerWidth. Its tip sits pointerHeight lower, at the middle
     * of the base.
     */
    private void buildPointer() {
        pointerPath = new Path();
        pointerPath.setFillType(Path.FillType.EVEN_ODD);
        pointerPath.moveTo(getPointerX(), height);
        pointerPath.rLineTo(pointerWidth, 0);
        pointerPath.rLineTo(-pointerWidth / 2, pointerHeight);
        pointerPath.rLineTo(-pointerWidth / 2, -pointerHeight);
        pointerPath.close();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    @Override
    public void draw(Canvas canvas) {
        // The body covers width by height. Because onBoundsChange has already reduced height by
        // the pointer height, this leaves room for the pointer underneath.
        contentRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);
        buildPointer();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(3, Color.YELLOW);
        canvas.drawPath(pointerPath, paint);
    }

    /**
     * @param pointerAlignment LEFT, CENTER or RIGHT
     */
    public void setPointerAlignment(int pointerAlignment) {
        // Values outside the accepted range are logged and ignored, so the previous alignment is
        // kept. When this is called from the constructor, that previous value is LEFT, the int
        // default.
        if (pointerAlignment < LEFT || pointerAlignment > 3) {
            Log.e("BubbleDrawable", "Invalid pointerAlignment argument");
            return;
        }
        this.pointerAlignment = pointerAlignment;
    }

    public void setPointerHeight(int pointerHeight) {
        this.pointerHeight = pointerHeight;
    }

    public void setPointerWidth(int pointerWidth) {
        this.pointerWidth = pointerWidth;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Copies the configured padding into the caller's rect and adds the pointer height to the
        // bottom. For example, a bottom padding of 8 with a pointer of 20 reports 28, so content
        // is laid out above the pointer.
        padding.set(this.padding);
        padding.bottom += pointerHeight;
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        width = bounds.width();
        // The body height leaves out the pointer. Bounds 100 tall with a pointer of 20 give a body
        // of 80, and the pointer fills y 80 to 100.
        height = getBounds().height() - pointerHeight;
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (paint == null) {
            return;
        }
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners, the pointer's sides and the shadow
        // leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
