/*
 * Resolves the app's external files directory to a canonical path string, returning an empty
 * string when storage is unavailable or resolution fails.
 */
package com.huawei.welinklite.service.compress.util;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLogger2;

import java.io.File;
import java.io.IOException;

/**
 * apk缓存路径获取
 *
 */
public final class CacheFileUtil {
    /**
     * 获取应用专属的文件目录：/sdcard/Android/data/<package_name>/files/
     * App被卸载后，该文件夹下的数据也会被删除
     *
     * @return File
     */
    private static File getExternalFilesDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    public static String getExternalCacheDirPath() {
        String cacheDirPath = "";
        // Context.getExternalFilesDir returns null when shared storage is not available, which
        // leads to the early empty-string return.
        final File cacheDir = CacheFileUtil.getExternalFilesDir(AppContext2.getAppContext());
        if (cacheDir == null) {
            return cacheDirPath;
        }
        try {
            // getCanonicalPath can throw IOException; when it does, the empty default is kept and
            // only a log entry records the failure.
            cacheDirPath = cacheDir.getCanonicalPath();
        } catch (IOException e) {
            AppLogger2.error("CacheFileUtil", "getExternalCacheDirPath IOException");
        }
        return cacheDirPath;
    }
}
