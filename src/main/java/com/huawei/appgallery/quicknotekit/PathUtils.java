package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Environment;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;

/**
 * Folders the notes are saved, downloaded and prepared in.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * The root of the shared external storage.
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The folder at subPath below the shared external storage, created when missing.
     */
    public static String getDirectory(Context context, String subPath) {
        File directory = new File(getStoragePath() + subPath);
        if (!directory.exists() && !directory.mkdirs()) {
            LogUtils2.error("PathUtils", "cannot create the folder");
        }
        return directory.getAbsolutePath();
    }

    /**
     * The app's private files folder, for temporary files such as compressed pictures.
     */
    public static String getRootPath() {
        return ApplicationWrapper.getInstance().getContext().getFilesDir().getAbsolutePath();
    }
}
