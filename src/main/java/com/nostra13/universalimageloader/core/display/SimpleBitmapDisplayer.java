/*
 * The BitmapDisplayer with no effect: the bitmap goes straight to the ImageAware. It is the choice
 * when images should appear at once whatever their source.
 */
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Just displays {@link Bitmap}, without any animation.
 */
public final class SimpleBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Shows the bitmap at once; loadedFrom is ignored.
		imageAware.setImageBitmap(bitmap);
	}
}
