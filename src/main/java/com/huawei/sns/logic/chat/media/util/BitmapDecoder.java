package com.huawei.sns.logic.chat.media.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ParamManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class to decode a bitmap file
 */
public class BitmapDecoder {
    /**
     * Returns the decode sample factor. Take the smaller of the rounded width and height ratios,
     * then raise it until pixels per sample are at most twice the requested area. Example: a
     * 4000x3000 image with a 1080x1080 request gives width ratio 4 and height ratio 3, so 3.
     * 12,000,000/9 = 1,333,333 is within 2,332,800, so 3 is returned.
     */
    protected static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // A non-positive request falls back to the configured limits. Width is capped by the min
        // dimension and height by the max. An image already under both is kept at 1.
        if (reqWidth <= 0 || reqHeight <= 0) {
            int maxDimension = ParamManager.getInstance().getMaxDimension();
            int minDimension = ParamManager.getInstance().getMinDimension();
            reqHeight = Math.min(height, maxDimension);
            reqWidth = Math.min(width, minDimension);
            if (width < minDimension
                && height < maxDimension) {
                return inSampleSize;
            }
        }

        // The zero check avoids dividing by a 0 request. That happens when the bounds decode
        // reported a 0 size.
        if (reqWidth != 0 && reqHeight != 0 && (height > reqHeight || width > reqWidth)) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            if (heightRatio < inSampleSize) {
                inSampleSize = heightRatio;
            }

            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // One ratio can round to 0, e.g. 100/300. Without this guard the loop divides by 0 and
            // never ends. A returned 0 is treated like 1 by BitmapFactory.
            if (inSampleSize != 0) {
                while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                    inSampleSize++;
                }
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes a bitmap resource into a scaled down bitmap if it requires so.
     *
     * @param resId the resource identifier of the drawable
     * @return the decoded bitmap
     * @throws OutOfMemoryError if there is no sufficient memory for the bitmap resource.
     */
    public static Bitmap decodeResource(int resId) throws OutOfMemoryError {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels. The second
        // pass decodes with the computed factor.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(AppContext2.getAppContext().getResources(), resId, options);
        int width = ParamManager.getInstance().getScreenWidth();
        // Screen width bounds both sides, so the image is sampled to fit a square of screen width.
        options.inSampleSize = calculateInSampleSize(options, width, width);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeResource(AppContext2.getAppContext().getResources(), resId, options);
        return bitmap;
    }

    /**
     * Decodes an input stream of bitmap resource into a scaled down bitmap if it requires so.
     *
     * @param is the input stream of the drawable resource
     * @return the decoded bitmap
     * @throws OutOfMemoryError if there is no sufficient memory for the bitmap resource.
     */
    public static Bitmap decodeStream(InputStream is) throws OutOfMemoryError {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = is.markSupported() ? is : new BufferedInputStream(is);
        in.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(in, null, options);
        int width = ParamManager.getInstance().getScreenWidth();
        options.inSampleSize = calculateInSampleSize(options, width, width);
        options.inJustDecodeBounds = false;
        try {
            in.reset();
        } catch (IOException e) {
            HwsnsLogger.warn("BitmapDecodeUtil", "BitmapDecodeUtil decodeStream reset IOException ");
            return null;
        }
        bitmap = BitmapFactory.decodeStream(in, null, options);
        return bitmap;
    }

    /**
     * Decodes a file path into a scaled down bitmap if it requires so.
     *
     * @param file the path to the file
     * @return the decoded bitmap
     * @throws OutOfMemoryError if there is no sufficient memory for the bitmap pathname.
     */
    public static Bitmap decodeFile(String file) throws OutOfMemoryError {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int width = ParamManager.getInstance().getScreenWidth();
        options.inSampleSize = calculateInSampleSize(options, width, width);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, options);
        return bitmap;
    }


    /**
     * Decode bitmap from file
     *
     * @param pathName  Pathname of file
     * @param reqWidth  Width of picture
     * @param reqHeight Height of picture
     * @return Decoded bitmap
     */
    public static Bitmap decodeSampledFile(String pathName, int reqWidth, int reqHeight) {
        // Returns null for an empty path, a missing file or an OutOfMemoryError during decoding.
        if (TextUtils.isEmpty(pathName)) {
            return null;
        }

        Bitmap bmp = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            File file = new File(pathName);
            if (!file.exists()) {
                return null;
            }

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {
            HwsnsLogger.warn("BitmapDecodeUtil", "BitmapDecodeUtil decodeSampledBitmapFromFile OutOfMemoryError ");
        }
        return bmp;
    }

    /**
     * Decode bitmap from byte array
     *
     * @param data Bitmap data to decode
     * @return Bitmap
     */
    public static Bitmap decodeByteArray(byte[] data) throws OutOfMemoryError {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // data must not be null, since its length is read directly.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int width = ParamManager.getInstance().getScreenWidth();
        options.inSampleSize = calculateInSampleSize(options, width, width);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bitmap;
    }
}
