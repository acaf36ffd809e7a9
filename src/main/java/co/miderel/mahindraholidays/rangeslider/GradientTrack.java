/*
 * Draws a round-capped horizontal segment at a fixed y, coloured by a left-to-right gradient whose
 * stops are spread evenly over the whole canvas width. The colour at each pixel therefore depends
 * on its absolute x rather than on the segment's ends.
 */
package co.miderel.mahindraholidays.rangeslider;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;

public class GradientTrack {
    private final float[] positions;
    private final int[] colors;
    private final float y;
    private final Paint paint = new Paint();

    public GradientTrack(float y, float lineWidth, ArrayList<Integer> colors) {
        // A single colour is duplicated because LinearGradient needs at least two, which also
        // changes the caller's list. Positions are i/(n-1), so three colours give stops 0, 0.5 and
        // 1.
        if (colors.size() == 1) {
            colors.add(colors.get(0));
        }
        this.colors = new int[colors.size()];
        this.positions = new float[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            this.colors[i] = colors.get(i);
            this.positions[i] = i / (float)(colors.size() - 1);
        }

        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        this.y = y;
    }


    private LinearGradient createGradient(float startX, float endX, float y) {
        return new LinearGradient(startX, y, endX, y, colors, positions, Shader.TileMode.REPEAT);
    }

    public void drawFrom(Canvas canvas, float startX, RangeThumb thumb1) {
        paint.setShader(createGradient(0.0f, canvas.getWidth(), y));
        canvas.drawLine(startX, y, thumb1.getX(), y, paint);
    }

    public void drawRange(Canvas canvas, RangeThumb thumb1, RangeThumb thumb2) {
        paint.setShader(createGradient(0.0f, canvas.getWidth(), y));
        canvas.drawLine(thumb1.getX(), y, thumb2.getX(), y, paint);
    }
}
