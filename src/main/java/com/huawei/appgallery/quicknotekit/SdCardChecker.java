package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps files that can be collected from the device's shared storage.
 */
public final class SdCardChecker {
    private SdCardChecker() {
    }

    /**
     * The app's folder in external storage, or its private files folder when no external storage
     * is mounted.
     */
    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
