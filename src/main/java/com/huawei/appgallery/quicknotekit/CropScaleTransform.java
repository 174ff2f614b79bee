/*
 * Glide bitmap transformation that trims the edges named by CropParams and scales the remaining
 * region back up to the source bitmap's full size, ignoring the requested output size. transform
 * hands the pool and bitmap to cropBitmap. cropBitmap turns each CropParams edge into pixels with
 * computeCropLength, builds the inner rectangle, and draws it onto a pooled bitmap of the original
 * dimensions through a translate-then-scale matrix. equals, hashCode and the disk cache key all
 * depend on cropParams, so two instances with equal params share cached results.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.huawei.quickcard.framework.unit.Length;
import com.huawei.quickcard.framework.unit.LengthUnit;
import com.huawei.quickcard.views.image.extension.CropParams;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

/**
 * 裁剪转换
 */
public class CropScaleTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Fixed identifier written first into the disk cache key; the same text also seeds hashCode.
     */
    private static final byte[] idBytes = "com.bumptech.glide.load.resource.bitmap.ScaleCropTransform"
            .getBytes(com.bumptech.glide.load.Key.CHARSET);

    private final Paint paint;
    private final CropParams cropParams;

    public CropScaleTransform(CropParams params) {
        cropParams = params;
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }

    /**
     * Converts one edge length to pixels: PERCENT multiplies value by the parent length, other
     * units use value as is, and negatives clamp to 0. Any edge reaching half the parent or more
     * is dropped to 0. For example, on a 200px side a PERCENT value of 0.1 gives 20, but 120px
     * gives 0.
     */
    private float computeCropLength(Length length, float parentLength) {
        if (length == null) {
            return 0.0f;
        }
        float cropLength = Math.max(
                length.unit == LengthUnit.PERCENT
                        ? length.value * parentLength : length.value, 0.0f);
        if (Float.compare(cropLength, parentLength / 2.0f) >= 0) {
            return 0.0f;
        }
        return cropLength;
    }

    private Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    private Bitmap cropBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
        RectF originalBounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF cropBounds = computeCropBounds(originalBounds);
        // Returns the input untouched when nothing is cropped or when the inner rectangle has no
        // positive width or height.
        if (originalBounds.equals(cropBounds)
                || Float.compare(cropBounds.width(), 0.0f) < 1
                || Float.compare(cropBounds.height(), 0.0f) < 1) {
            return bitmap;
        }
        float scaleX = originalBounds.width() / cropBounds.width();
        float scaleY = originalBounds.height() / cropBounds.height();
        // The delta moves the crop centre onto the bitmap centre, and the scale is then applied
        // about that centre. For example, 200px wide with left 20 and right 0 gives crop width
        // 180, deltaX (0 - 20)/2 = -10 and scaleX 200/180.
        float deltaX = (originalBounds.right - cropBounds.right - (cropBounds.left - originalBounds.left)) / 2.0f;
        float deltaY = (originalBounds.bottom - cropBounds.bottom - (cropBounds.top - originalBounds.top)) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.postTranslate(deltaX, deltaY);
        matrix.postScale(scaleX, scaleY, originalBounds.width() / 2.0f, originalBounds.height() / 2.0f);
        // The output keeps the input's size; a null config falls back to ARGB_8888.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), getSafeConfig(bitmap));
        com.bumptech.glide.load.resource.bitmap.TransformationUtils.setAlpha(bitmap, result);
        drawCropped(bitmap, result, matrix);
        return result;
    }

    private RectF computeCropBounds(RectF originalBounds) {
        float left = computeCropLength(cropParams.getLeft(), originalBounds.width());
        float top = computeCropLength(cropParams.getTop(), originalBounds.height());
        float right = computeCropLength(cropParams.getRight(), originalBounds.width());
        float bottom = computeCropLength(cropParams.getBottom(), originalBounds.height());
        return new RectF(originalBounds.left + left, originalBounds.top + top,
                originalBounds.right - right, originalBounds.bottom - bottom);
    }

    private void drawCropped(Bitmap bitmap, Bitmap result, Matrix matrix) {
        // Drawing happens while Glide's shared bitmap drawing lock is held, and the canvas is
        // detached from the result before the lock is released.
        Lock lock = com.bumptech.glide.load.resource.bitmap.TransformationUtils.getBitmapDrawableLock();
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, matrix, paint);
            releaseCanvas(canvas);
        } finally {
            lock.unlock();
        }
    }

    private void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropBitmap(pool, toTransform);
    }

    /**
     * The key is the identifier bytes plus the 4 big-endian bytes of cropParams.hashCode(),
     * matching what equals compares.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.putInt(cropParams.hashCode());
        messageDigest.update(byteBuffer.array());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CropScaleTransform) {
            CropScaleTransform other = (CropScaleTransform) obj;
            return cropParams.equals(other.cropParams);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return com.bumptech.glide.util.Util.hashCode("com.bumptech.glide.load.resource.bitmap.ScaleCropTransform".hashCode(),
                cropParams.hashCode());
    }
}
