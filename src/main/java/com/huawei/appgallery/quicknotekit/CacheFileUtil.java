/*
 * Returns the canonical path of the app's external files directory (getExternalFilesDir with a
 * null type), or an empty string when that directory is unavailable or its canonical path can't be
 * resolved.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 缓存工具
 */
public final class CacheFileUtil {
    private static File getExternalFilesDirectory(final Context context) {
        return context.getExternalFilesDir(null);
    }

    public static String getExternalCacheDirPath() {
        // getExternalFilesDir returns null when shared storage is unavailable, which leaves the
        // result empty.
        File directory = getExternalFilesDirectory(AppContext2.getAppContext());
        String rst = "";
        if (directory != null) {
            try {
                rst = directory.getCanonicalPath();
            } catch (IOException e) {
                HwsnsLogger.error("CacheFileUtil", "getExternalCacheDirPath IOException");
            }
        }
        return rst;
    }


}
