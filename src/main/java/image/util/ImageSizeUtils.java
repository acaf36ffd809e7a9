package image.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Provides calculations with image sizes, scales and inSampleSize values for {@link BitmapFactory}
 *
 */
public final class ImageSizeUtils {

	/**
	 * Read once when the class loads; every texture limit in this class comes from this value.
	 */
	private static ImageSize maxTextureSize;

	static {
		int[] maxTextureSizeArray = new int[1];
		// Reads the largest texture edge the GL driver reports. The same value is used for both
		// width and height.
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray, 0);
		int maxWidth = maxTextureSizeArray[0];
		int maxHeight = maxWidth; // consider that image will be squared
		// A result below 2048 is raised to 2048, including a zero left in the array. The limit is
		// therefore never under 2048x2048.
		if (maxWidth < 2048) {
			maxWidth = maxHeight = 2048;
		}
		maxTextureSize = new ImageSize(maxWidth, maxHeight);
	}

	/**
	 * Computes image sample size.
	 *
	 * @param imageSize    {@link ImageSize Image} size
	 * @param targetSize    {@link ImageSize Target} (View, Image Loader size) size
	 * @param viewScaleType {@link ViewScaleType} Scale type for placing image in target View
	 * @param powerOf2Scale Indicates whether sample size must be calculated as power of 2
	 * @return Computed sample size
	 */
	public static int computeSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		int initialSize;
		int sampleSize = 1;

		int imageWidth = imageSize.getWidth();
		int imageHeight = imageSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOf2Scale) {
					int halfWidth = imageWidth / 2;
					int halfHeight = imageHeight / 2;
					// Doubling stops once both halved sides are within the target, so each sampled
					// side stays at most twice the target.
					while ((halfWidth / sampleSize) > targetWidth || (halfHeight / sampleSize) > targetHeight) {
						sampleSize *= 2;
					}
				} else {
					initialSize = Math.max(imageWidth / targetWidth, imageHeight / targetHeight);
					sampleSize = Math.max(initialSize, 1);
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					int halfWidth = imageWidth / 2;
					int halfHeight = imageHeight / 2;
					// CROP keeps doubling only while both sides still exceed the target, so the
					// shorter side still covers it.
					while ((halfWidth / sampleSize) > targetWidth && (halfHeight / sampleSize) > targetHeight) {
						sampleSize *= 2;
					}
				} else {
					initialSize = Math.min(imageWidth / targetWidth, imageHeight / targetHeight);
					sampleSize = Math.max(initialSize, 1);
				}
				break;
		}

		// Runs after the scale-type choice, so the texture limit can only raise the result.
		sampleSize = adjustSampleSize(imageWidth, imageHeight, sampleSize, powerOf2Scale);

		return sampleSize;
	}

	/**
	 * Computes scale of image. Image scale determines how image will fit in target View.
	 *
	 * @param srcSize     {@link ImageSize Original image size}
	 * @param targetSize     {@link ImageSize Target (View, Image Loader Size) size}
	 * @param viewScaleType {@link ViewScaleType Scale type of target View}
	 * @param stretch       Whether image should be stretch (for FIT_INSIDE type) or shrink (for CROP type)
	 * @return Computed scale for image
	 */
	public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		final float widthScale = (float) srcWidth / targetWidth;
		final float heightScale = (float) srcHeight / targetHeight;

		final int destWidth;
		final int destHeight;
		if (viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || viewScaleType == ViewScaleType.CROP && widthScale < heightScale) {
			destWidth = targetWidth;
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
			destHeight = targetHeight;
		}

		float scale = 1;
		// Without stretch, only a shrink of both sides is applied; with stretch, any change to
		// both sides is applied. Otherwise the scale stays 1.
		if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
			scale = (float) destWidth / srcWidth;
		}
		return scale;
	}

	/**
	 * Computes minimal sample size for downscaling image so result image size won't exceed max acceptable OpenGL
	 * texture size.
	 *
	 * @param imageSize Original image size
	 * @return Minimal sample size for image
	 */
	public static int computeMaxSampleSize(ImageSize imageSize) {
		int width = imageSize.getWidth();
		int height = imageSize.getHeight();
		int maxWidth = maxTextureSize.getWidth();
		int maxHeight = maxTextureSize.getHeight();
		// Rounds up, so a 5000-pixel side against a 2048 limit needs 3.
		return Math.max((int) Math.ceil((float) width / maxWidth), (int) Math.ceil((float) height / maxHeight));
	}

	/**
	 * Increases sample size until the sampled image fits into the max OpenGL texture size.
	 * The size is doubled for power of 2 scaling, otherwise incremented by one.
	 *
	 * @see #computeSampleSize
	 */
	private static int adjustSampleSize(int sourceWidth, int sourceHeight, int targetSampleSize, boolean powerOf2Scale) {
		int maxWidth = maxTextureSize.getWidth();
		int maxHeight = maxTextureSize.getHeight();

		while ((sourceWidth / targetSampleSize) > maxWidth || (sourceHeight / targetSampleSize) > maxHeight) {
			if (powerOf2Scale) {
				targetSampleSize *= 2;
			} else {
				targetSampleSize++;
			}
		}

		return targetSampleSize;
	}

	/**
	 * Defines size for {@link Bitmap} when loading it in memory. Each dimension is taken from the image aware,
	 * or from the screen size where the image aware reports none.
	 *
	 * @param aware    image aware for which size is defined
	 * @param screenSize Device screen dimensions
	 * @return {@link ImageSize} for {@link Bitmap}
	 */
	public static ImageSize defineImageSize(ImageAware aware, ImageSize screenSize) {
		int width = aware.getWidth();
		if (width <= 0) width = screenSize.getWidth();
		int height = aware.getHeight();
		if (height <= 0) height = screenSize.getHeight();
		return new ImageSize(width, height);
	}
}
