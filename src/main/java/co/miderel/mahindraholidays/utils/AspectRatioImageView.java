package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height follows its measured width at the drawable's intrinsic aspect ratio.
 */
public class AspectRatioImageView extends AppCompatImageView {

	private final String tag = AspectRatioImageView.class.getSimpleName();

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.logVerbose(tag, "AspectRatioImageView");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Logger.logVerbose(tag, "onMeasure");
		if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Integer math: width 1080 with a 400x300 drawable gives 1080 * 300 / 400 = 810. Without a
		// drawable of nonzero intrinsic width, the default measure is used instead.
		int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
