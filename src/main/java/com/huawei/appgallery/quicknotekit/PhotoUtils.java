/*
 * Image helpers for a feedback photo picker. getScaledSize reads the image bounds, swaps them when
 * EXIF says the image is turned 90 or 270 degrees, and scales them against the display; isRotated
 * uses getRealPath to turn a content URI into a file path. getIncapableCause checks a media item
 * first against the configured MIME types and then against each configured filter.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.huawei.phoneservice.feedback.photolibrary.internal.entity.IncapableCause;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class PhotoUtils {
    private static final String TAG = "f";

    public static Point getImageSize(ContentResolver resolver, Uri imageUri) {
        InputStream is = null;
        BitmapFactory.Options options;
        try {
            options = new BitmapFactory.Options();
            // Only the bounds are decoded, so outWidth and outHeight are filled without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            is = resolver.openInputStream(imageUri);
            BitmapFactory.decodeStream(is, null, options);
            return new Point(options.outWidth, options.outHeight);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened is reported as 0 by 0, which getScaledSize turns into
            // its fallback size.
            Point size = new Point(0, 0);
            return size;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    FaqLogger.e(TAG, e.getMessage());
                }
            }
        }
    }

    public static Point getScaledSize(Uri imageUri, Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        Point size = getImageSize(resolver, imageUri);
        int width = size.x;
        int height = size.y;
        if (isRotated(resolver, imageUri)) {
            width = size.y;
            height = size.x;
        }
        // A zero height, as from an unreadable file, yields a fixed 1600 by 1600 instead of
        // scaling by an infinite ratio.
        if (height == 0) {
            return new Point(1600, 1600);
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float maxWidth = dm.widthPixels;
        float maxHeight = dm.heightPixels;
        float widthRatio = maxWidth / width;
        float heightRatio = maxHeight / height;
        // In both branches each dimension is multiplied by its own ratio, so the result is about
        // the display size. An 800 by 600 image on a 1080 by 2340 display gives widthRatio 1.35
        // and heightRatio 3.9, hence roughly 1080 by 2340.
        if (widthRatio > heightRatio) {
            height = (int) (height * heightRatio);
            width = (int) (width * widthRatio);
            return new Point(width, height);
        } else {
            height = (int) (height * heightRatio);
            width = (int) (width * widthRatio);
            return new Point(width, height);
        }
    }

    /**
     * Returns the first reason the item cannot be picked, checking the type before any filter;
     * null means the item passed every check.
     */
    public static IncapableCause getIncapableCause(Context context, MediaItem item) {
        if (!isAcceptedType(context, item)) {
            IncapableCause incapableCause = new IncapableCause(context.getString(R.string.feedback_sdk_error_file_type));
            return incapableCause;
        }
        if (PhotoSelectionConfig.getInstance().filters != null) {
            for (PhotoEntityFactory filter : PhotoSelectionConfig.getInstance().filters) {
                IncapableCause incapableCause = filter.createItem(context, item);
                if (incapableCause != null) {
                    return incapableCause;
                }
            }
        }
        return null;
    }

    private static boolean isAcceptedType(Context context, MediaItem item) {
        // Without a context the content resolver cannot be reached, so the item counts as not
        // accepted.
        if (context == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        for (MimeType type : PhotoSelectionConfig.getInstance().mimeTypeSet) {
            if (type.checkType(resolver, item.getContentUri())) {
                return true;
            }
        }
        return false;
    }

    public static String getRealPath(ContentResolver resolver, Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        // Only content URIs are looked up in MediaStore; other schemes, and content rows without a
        // DATA column, fall back to the URI's path.
        if ("content".equals(imageUri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // A failed query or an empty result returns null rather than the URI path.
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                if (cursor.getColumnIndex(MediaStore.Images.Media.DATA) > -1) {
                    return cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return imageUri.getPath();
    }

    private static boolean isRotated(ContentResolver resolver, Uri imageUri) {
        ExifInterface exif = null;
        try {
            // An IOException or NullPointerException while opening the EXIF data counts as not
            // rotated.
            exif = ExifHelper.openExif(getRealPath(resolver, imageUri));
        } catch (IOException | NullPointerException e) {
            FaqLogger.e(TAG, "could not read exif info of the image: " + imageUri);
            return false;
        }
        // A missing orientation tag reads as -1, which counts as not rotated.
        int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        return ori == ExifInterface.ORIENTATION_ROTATE_90
                || ori == ExifInterface.ORIENTATION_ROTATE_270;
    }
}
