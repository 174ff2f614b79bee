/*
 * Supplies the decoding step for MediaImageWorker. It reads the file named by a request's cache
 * path and either scales it to the requested size or decodes it with rotation correction. Any
 * failure while decoding deletes that file, so later loads do not try the same file again.
 */
package com.huawei.sns.logic.chat.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImageUtils2;

import java.io.File;

public class MediaImageFetcher extends MediaImageWorker {

    public MediaImageFetcher(Context context) {
        super(context);
    }

    private void deleteFile(File file) {
        String possibleReason = "getBitmapFromFile: ";
        if (file == null) {
            possibleReason += " file  is null ";
        } else {
            boolean result = file.delete();
            possibleReason += "Delete file result is " + result;
        }

        HwsnsLogger.debug("MediaImageFetcher", possibleReason);
    }

    private Bitmap loadBitmap(ImageRequest request) {
        if (request == null) {
            return null;
        }

        Bitmap inSampledBitmap = null;
        String path = request.getCachePath();
        if (TextUtils.isEmpty(path)) {
            return inSampledBitmap;
        }

        File file = null;
        try {
            file = new File(path);
            if (file.exists()) {
                // The -1 defaults pass this test, so only an explicit 0 in either dimension
                // selects the full decode with rotation fix.
                if (request.getWidth() != 0 && request.getHeight() != 0) {
                    inSampledBitmap = ImageUtils2.loadScaledBitmap(path, request.getWidth(), request.getHeight());
                } else {
                    inSampledBitmap = ImageUtils2.decodeAndFixRotation(path);
                }
            }

            return inSampledBitmap;
        } catch (Throwable e) {
            deleteFile(file);
            return inSampledBitmap;
        }
    }

    @Override
    public Bitmap processBitmap(ImageRequest request) {
        if (request == null) {
            return null;
        }

        return loadBitmap(request);
    }
}
