package com.huawei.appgallery.quicknotekit;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The path forms of a local file that the documents module shows and compares: absolute,
 * canonical, and relative to the main storage.
 */
public final class FileDescriptorFactory {
    private static final String TAG = "FileDescriptorFactory";

    private FileDescriptorFactory() {
    }

    public static String toPath(File file) {
        return file.getAbsolutePath();
    }

    public static String getPath(File file) {
        return file.getAbsolutePath();
    }

    public static String getFilePath(File file) {
        return file.getAbsolutePath();
    }

    /** The file under its canonical path (its absolute path when that can't be resolved). */
    public static File create(File file) {
        return new File(resolveCanonicalPath(file));
    }

    /** The canonical path, or the absolute one when it can't be resolved. */
    public static String resolveCanonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "resolveCanonicalPath failed");
            return file.getAbsolutePath();
        }
    }

    /** The path below the main storage ("/Netdisk" for its Netdisk folder), else the absolute path. */
    public static String getRelativePath(File file) {
        String path = file.getAbsolutePath();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(root + File.separator)) {
            return path.substring(root.length());
        }
        return path;
    }
}
