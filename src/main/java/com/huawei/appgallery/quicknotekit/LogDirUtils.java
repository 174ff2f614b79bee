/*
 * Resolves the log directory path, ending in "/Log/", under either the SD card root or the app's
 * internal files directory, and creates the directory when it is absent. Null means the path could
 * not be resolved or created.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 获取本地存放日志的目录
 *
 */
public class LogDirUtils {


    public static String getLogDir(Context context) {
        String logPath;
        String path;
        if (AppLogger2.useExternalLogDir()) {
            path = SdCardChecker.getRootPath(context);
            logPath = path + "/Log/";
        } else {
            File finalExternalFileDir = context.getFilesDir();
            if (finalExternalFileDir == null) {
                return null;
            }
            try {
                logPath = finalExternalFileDir.getCanonicalPath() + "/Log/";
            } catch (IOException e) {
                return null;
            }
        }
        File file = new File(logPath);
        // An existing directory is returned as is; if mkdirs fails, the result is null.
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return logPath;
    }
}
