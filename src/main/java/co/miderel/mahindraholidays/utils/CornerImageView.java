/*
 * Clips the image view to a rounded rectangle with 18-pixel corners before the normal drawing
 * runs. The path is rebuilt on every draw from the current width and height. The clip has to be
 * applied before super.onDraw for the image to take the rounded shape.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CornerImageView extends ImageView {
	private final String tag = CornerImageView.class.getSimpleName();

	public CornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.logVerbose(tag, "CornerImageView");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Logger.logVerbose(tag, "onDraw");
		Path path = new Path();
		float cornerRadius = 18;
		path.addRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}

}
