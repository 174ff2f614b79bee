/*
 * Static helpers in which stream opening is handed to IoUtils2, and closeQuietly closes any
 * non-null Closeable, logging an IOException instead of throwing it.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {
    public static FileInputStream openInputStream(File file) throws IOException, FileNotFoundException {
        return IoUtils2.openInputStream(file);
    }

    public static FileOutputStream openOutputStream(File file, boolean append) throws IOException {
        return IoUtils2.openOutputStream(file, append);
    }

    /**
     * Null is ignored. Only IOException is caught, and its message is not logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                QuickCardLog.error("FileUtils", "An exception occurred while closing the 'Closeable' object.");
            }
        }
    }
}
