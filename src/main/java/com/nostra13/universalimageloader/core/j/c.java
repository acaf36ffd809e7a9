package com.nostra13.universalimageloader.core.j;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Just displays {@link Bitmap}, without any animation.
 */
public final class c implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Shows the bitmap at once; loadedFrom is ignored.
		imageAware.setImageBitmap(bitmap);
	}
}
