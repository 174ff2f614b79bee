// Stand-in for the HMS download SDK's DownloadUtils: keeps the download directory a manager was initialised with, to resolve file names against.
package com.huawei.hms.framework.network.download.internal.utils;

import android.content.Context;

import java.io.File;

public final class DownloadUtils {
    private static volatile String directory;

    private DownloadUtils() {
    }

    /**
     * A null directory falls back to the context's files directory, when a context is given.
     */
    public static void init(Context context, String downloadDirectory, String agent, boolean resume) {
        if (downloadDirectory == null && context != null && context.getFilesDir() != null) {
            downloadDirectory = context.getFilesDir().getPath();
        }
        directory = downloadDirectory;
    }

    /**
     * The path a file name stands for: an absolute name as it is, a relative one under the download
     * directory; null for an empty name.
     */
    public static String getFilePath(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        File file = new File(fileName);
        if (file.isAbsolute() || directory == null) {
            return file.getPath();
        }
        return new File(directory, fileName).getPath();
    }
}
