package com.nostra13.universalimageloader.core.j;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Just displays {@link Bitmap}, without any animation.
 */
public final class c implements a {

	@Override
	public void a(Bitmap bitmap, com.nostra13.universalimageloader.core.k.a imageAware, LoadedFrom loadedFrom) {
		// Shows the bitmap at once; loadedFrom is ignored.
		imageAware.e(bitmap);
	}
}
