package com.huawei.sns.storage.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.io.File;

/**
 * Decodes image files downsampled to a requested size. Its own fetch methods return null, so
 * subclasses supply the real loading.
 */
public abstract class ImageResizer extends ImageWorker {

	public ImageResizer(Context context) {
		super(context);
	}

	private Bitmap processResource(int resId) {
		HwsnsLogger.debug("ImageResizer", "processBitmap - " + resId);
		// because do nothing, always null
		return null;
	}

	/**
	 * Decode and sample down a bitmap from a file to the requested width and height.
	 *
	 * @param filename   file target
	 * @param reqWidth  The requested width of the resulting bitmap
	 * @param reqHeight The requested height of the resulting bitmap
	 * @return A bitmap sampled down from the original with the same aspect ratio, or null
	 * if the file does not exist or decoding runs out of memory
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		File targetFile = new File(filename);

		// A missing file returns null without any decode attempt.
		if (!targetFile.exists()) {
			return null;
		}

		Bitmap result = null;

		BitmapFactory.Options options = new BitmapFactory.Options();

		try {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filename, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			if (options.inSampleSize > 1) {
				HwsnsLogger.info("ImageResizer", "Resize image sampleSize:" + options.inSampleSize);
			}

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeFile(filename, options);
		} catch (OutOfMemoryError e) {
			HwsnsLogger.warn("ImageResizer", "decodeSampledBitmapFromFile OutOfMemoryError");
		}

		return result;
	}

	/**
	 * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
	 * bitmaps using the decode* methods from {@link BitmapFactory}. The result is not
	 * necessarily a power of 2.
	 *
	 * @param options   An options object with out* params already populated (run through a decode*
	 *                  method with inJustDecodeBounds==true
	 * @param reqWidth  The requested width of the resulting bitmap
	 * @param reqHeight The requested height of the resulting bitmap
	 * @return The value to be used for inSampleSize
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// A zero or negative requested size means no downsampling.
		if (reqHeight <= 0 || reqWidth <= 0) {
			return inSampleSize;
		}

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			// An image with a strange aspect ratio, for example a panorama, may still
			// have too many pixels. Increase inSampleSize until the decoded pixel count
			// is equal to or smaller than 2x the requested resolution.
			final float totalPixels = width * height;

			// Anything more than 2x the requested pixels we'll sample down further
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			// Always terminates, since inSampleSize grows each pass until the pixel count is
			// within the cap.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	@Override
	protected Bitmap fetchBitmap(Object data) {
		return null;
	}

	@Override
	protected Bitmap fetchBitmapWithKey(Object data, String key) {
		return null;
	}

	/**
	 * Treats data as a resource ID, falling back to 0 when it is not numeric. The result is always
	 * null because processResource returns null.
	 */
	@Override
	protected Bitmap decodeFromDisk(Object data) {
		int resId;
		try {
			resId = Integer.parseInt(String.valueOf(data));
		} catch (NumberFormatException ex) {
			HwsnsLogger.debug("ImageResizer", "processBitmap - NumberFormatException " + data);
			resId = 0;
		}
		return processResource(resId);
	}

}
