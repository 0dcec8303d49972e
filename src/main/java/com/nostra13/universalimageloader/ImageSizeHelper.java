/*
 * Computes target sizes and reduction factors for Universal Image Loader size types.
 * defineTargetSizeForView picks a target size from a view, computeImageSampleSize derives an
 * integer reduction factor from source and target, and computeImageScale gives the float factor
 * from the source to its fitted or cropped size.
 */
package com.nostra13.universalimageloader;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * The app's own image size helpers, alike to Universal Image Loader's ImageSizeUtils but not the
 * same (no maximum bitmap size is considered). Nothing in the app calls them.
 */
public final class ImageSizeHelper {
	/**
	 * Each axis is handled separately: a view dimension of zero or less falls back to the matching
	 * dimension of maxImageSize.
	 */
	public static com.nostra13.universalimageloader.core.assist.ImageSize defineTargetSizeForView(com.nostra13.universalimageloader.core.imageaware.ImageAware viewSize,
			com.nostra13.universalimageloader.core.assist.ImageSize maxImageSize) {
		int viewWidth = viewSize.getWidth();
		int viewHeight = viewSize.getHeight();
		if(viewWidth <= 0) {
			viewWidth = maxImageSize.getWidth();
		}
		if(viewHeight <= 0) {
			viewHeight = maxImageSize.getHeight();

		}
		return new com.nostra13.universalimageloader.core.assist.ImageSize(viewWidth, viewHeight);
	}

	public static int computeImageSampleSize(com.nostra13.universalimageloader.core.assist.ImageSize srcSize,
			com.nostra13.universalimageloader.core.assist.ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		int scale = 1;
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		// Integer division truncates these ratios, and a target width or height of 0 throws
		// ArithmeticException.
		int widthScale = srcWidth / targetWidth;
		int heightScale = srcHeight / targetHeight;
		switch(viewScaleType) {
			// Halves while either side is still at least twice the target. For 1000x500 into
			// 200x200: 500x250, then 250x125, then it stops, giving 4.
			case FIT_INSIDE:
				if(powerOf2Scale) {
					while(srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight) {
						srcWidth /= 2;
						srcHeight /= 2;
						scale *= 2;

					}
				} else {
					scale = Math.max(widthScale, heightScale);
				}
				break;
			// Halves only while both sides stay at least twice the target, so the image can still
			// fill it. For 1000x500 into 200x200: 500x250, then 125 falls below 200, giving 2.
			case CROP:
				if(powerOf2Scale) {
					while(srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
						srcWidth /= 2;
						srcHeight /= 2;
						scale *= 2;
					}
				} else {
					scale = Math.min(widthScale, heightScale);
				}
				break;
		}
		// A target larger than the source makes the divisions give 0, so the result is raised to
		// 1.
		return scale < 1?1:scale;
	}

	public static float computeImageScale(com.nostra13.universalimageloader.core.assist.ImageSize srcSize,
			com.nostra13.universalimageloader.core.assist.ImageSize targetSize, ViewScaleType viewScaleType, boolean isStratch) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		float widthScale = (float)srcWidth / (float)targetWidth;
		float heightScale = (float)srcHeight / (float)targetHeight;
		int destWidth;
		int destHeight;
		// Fits to the target width when width is the limiting ratio (FIT_INSIDE) or the smaller
		// one (CROP), otherwise to the target height. For 1000x500 into 200x200 with FIT_INSIDE
		// the ratios are 5 and 2.5, so dest is 200x100.
		if(viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || viewScaleType == ViewScaleType.CROP && widthScale < heightScale) {
			destWidth = targetWidth;
			destHeight = (int)((float)srcHeight / widthScale);
		} else {
			destWidth = (int)((float)srcWidth / heightScale);
			destHeight = targetHeight;
		}

		float scale = 1.0F;
		// Without stretch only a shrink on both axes changes the scale; with stretch any change on
		// both axes does. 1000x500 to 200x100 gives 0.2.
		if(!isStratch && destWidth < srcWidth && destHeight < srcHeight || isStratch && destWidth != srcWidth && destHeight != srcHeight) {
			scale = (float)destWidth / (float)srcWidth;
		}

		return scale;
	}
}
