package com.huawei.phoneservice.feedbackcommon.utils;

import java.io.File;

/**
 * Files of the feedback log archives.
 */
public final class ZipUtil {
    private ZipUtil() {
    }

    /**
     * Deletes the file, or the folder with everything in it; returns whether nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
