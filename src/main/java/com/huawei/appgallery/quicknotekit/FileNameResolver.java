package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

/**
 * Gives the file name a file message shows: the last segment of the file's path, or the text
 * itself when it is already a bare name.
 */
public final class FileNameResolver {
    private static final FileNameResolver INSTANCE = new FileNameResolver();

    private FileNameResolver() {
    }

    public static FileNameResolver getInstance() {
        return INSTANCE;
    }

    /**
     * For example "/sdcard/docs/plan.pdf" gives "plan.pdf" and "plan.pdf" stays "plan.pdf". Null
     * gives "".
     */
    public String resolveFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
