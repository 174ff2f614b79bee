/*
 * Opens ExifInterface metadata for a file path, rejecting a null path up front with
 * NullPointerException.
 */
package com.huawei.appgallery.quicknotekit;

import android.media.ExifInterface;

import java.io.IOException;

final class ExifHelper {

    public static ExifInterface openExif(String filename) throws IOException {
        if (filename == null) {
            throw new NullPointerException("filename should not be null");
        }

        return new ExifInterface(filename);
    }
}
