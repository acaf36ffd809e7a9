/*
 * Adapts an ImageView to the image loader. Setting a bitmap or drawable casts the stored view to
 * ImageView. The scale type is read from the ImageView. When the view reports no size, the size
 * getters fall back to the ImageView's max width or height, read by reflection. viewRef may yield
 * null, and each getter then keeps the base result.
 */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

import image.util.ImageLoaderLog;

/**
 * Wrapper for an {@link ImageView}.
 */
public class ImageViewAware extends ViewAware {

	/**
	 * Constructor.
	 *
	 * @param imageView {@link ImageView} that should be wrapped
	 */
	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	@Override
	public ViewScaleType getScaleType() {
		// The wrapped view may already be gone, and then the base class picks the scale type.
		ImageView imageView = (ImageView) viewRef.get();
		if (imageView != null) {
			// Maps the ImageView's own scale type to the loader's ViewScaleType.
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}

	/**
	 * The view passed in is the wrapped one. Any view that is not an ImageView fails the cast.
	 */
	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	/**
	 * A drawable that is not an AnimationDrawable is only set, not started.
	 */
	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		((ImageView) view).setImageDrawable(drawable);
		// Animated drawables start here so they play as soon as they are shown.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable)drawable).start();
		}
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		// A height of zero or less falls back to the view's max height. If the view is gone, the
		// value from super is returned unchanged.
		if (height <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				// Example: before layout super returns 0, and with a max height of 400 the result
				// is 400. With no max height set, the field holds Integer.MAX_VALUE and the helper
				// returns 0.
				height = getImageViewFieldValue(imageView, "mMaxHeight"); // Check maxHeight parameter
			}
		}
		return height;
	}

	@Override
	public int getWidth() {
		int width = super.getWidth();
		// Same fallback as getHeight, using mMaxWidth.
		if (width <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				width = getImageViewFieldValue(imageView, "mMaxWidth"); // Check maxWidth parameter
			}
		}
		return width;
	}

	// Reads a private int field of ImageView by reflection; returns 0 unless it holds a positive, finite value
	private static int getImageViewFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			// The fields are private to ImageView, so they are looked up on ImageView.class and
			// made accessible first.
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			// The boxed Integer is unboxed to compare it with the bounds.
			int fieldValue = (Integer) field.get(object);
			// Values of zero or less and Integer.MAX_VALUE count as no limit and give 0.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			// A missing or unreadable field is logged and gives 0 instead of throwing.
			ImageLoaderLog.logThrowable(e);
		}
		return value;
	}

	@Override
	public ImageView getWrappedView() {
		// Returns the wrapped view typed as ImageView. The result is null once the view is gone.
		return (ImageView) super.getWrappedView();
	}
}
