package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.io.File;

/**
 * Sets what may be done with a downloaded file before another app is asked to open it.
 */
public final class FileStateHelper {
    private static final String TAG = "FileStateHelper";

    private FileStateHelper() {
    }

    /**
     * Makes the file at filePath readable and writable, or not, for its owner; a missing file is
     * only logged.
     */
    public static void updateFileState(Context context, String filePath, boolean readable, boolean writable) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.exists()) {
            AppLog.warn(TAG, "updateFileState: no file");
            return;
        }
        boolean updated = file.setReadable(readable) & file.setWritable(writable);
        if (!updated) {
            AppLog.warn(TAG, "updateFileState: permission not changed");
        }
    }
}
