// Stand-in for the HMS dynamic-feature SDK's CacheLocator: makes and deletes the directories of split storage.
package com.huawei.hms.feature.utils;

import java.io.File;
import java.io.IOException;

public final class CacheLocator {
    private CacheLocator() {
    }

    /** The directory, created when missing. */
    public static File ensureDir(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create directory " + dir);
        }
        return dir;
    }

    /** Deletes a file or a directory with its content; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
