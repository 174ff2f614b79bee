// Stand-in for the HMS ML kit's ImageConvertUtils: encodes a bitmap for the ML cloud services.
package com.huawei.hms.ml.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageConvertUtils {
    private ImageConvertUtils() {
    }

    /** The bitmap as JPEG bytes at the given quality (0-100). */
    public static byte[] bitmap2Jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
