package com.huawei.appgallery.drive.docs.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.io.IOException;

/**
 * Looks views up by id, typed by the caller; a null parent or a missing view gives null. Also
 * turns a decoded image upright as its file's EXIF orientation says.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    /**
     * Returns the bitmap rotated by the EXIF orientation of the image file; an unrotated or
     * unreadable file gives the bitmap itself.
     */
    public static Bitmap fixOrientation(Bitmap bitmap, String filePath) {
        int degrees;
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            DriveDocsLogger.warn("ViewFinder", "exif not readable");
            return bitmap;
        }
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
