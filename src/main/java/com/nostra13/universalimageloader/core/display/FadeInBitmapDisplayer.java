/*
 * Puts the bitmap into the wrapped view and, depending on where the loader got it, fades the view
 * in. The three flags pick which sources animate. The static animate method can also fade in any
 * view on its own.
 */
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays bitmap with animation fade-in effect
 */
public class FadeInBitmapDisplayer implements BitmapDisplayer {

	// animation duration in milliseconds
	private final int durationMillis;
	// whether to animate when loaded from network, disc cache and memory cache
	private final boolean animateFromNetwork;
	private final boolean animateFromDisk;
	private final boolean animateFromMemory;

	/**
	 * Fades in bitmaps from every source.
	 */
	public FadeInBitmapDisplayer(int animationDurationMillis) {
		this(animationDurationMillis, true, true, true);
	}

	/**
	 * Example: (300, true, false, false) fades only network loads over 300 ms. Disk and memory
	 * hits show at once.
	 */
	public FadeInBitmapDisplayer(int animationDurationMillis, boolean animateFromNetwork, boolean animateFromDisk, boolean animateFromMemory) {
		this.durationMillis = animationDurationMillis;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDisk = animateFromDisk;
		this.animateFromMemory = animateFromMemory;
	}

	/**
	 * The bitmap is set before the animation. The fade therefore changes how visible the new image
	 * is, starting from fully transparent, and does not delay when it is set.
	 */
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {

		//imageview设置显示的图片
		imageAware.setImageBitmap(bitmap);

		// Only a source whose flag is set fades in. Any other LoadedFrom value, or a cleared flag,
		// shows the bitmap at once with no animation.
		if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK)
				|| (animateFromDisk && loadedFrom == LoadedFrom.DISC_CACHE)
				|| (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
			// getWrappedView can return null once the view is gone, and animate handles that.
			animate(imageAware.getWrappedView() ,durationMillis);
		}
	}

	/**
	 * 渐变出现的动画效果
	 * */
	public static void animate(View imageView, int durationMillis) {
		// A null view skips the fade, though the bitmap was already handed to the wrapper.
		if(imageView != null){
			// Alpha goes from fully transparent to opaque and slows toward the end.
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			// The duration comes straight from the caller. With zero, the fade ends at once.
			fadeImage.setDuration(durationMillis);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			// Starting an animation on a view replaces any animation it is already running, such
			// as an earlier fade.
			imageView.startAnimation(fadeImage);
		}
	}
}
