/*
 * Copies streams through a byte buffer and closes streams and cursors, logging close failures
 * instead of throwing them. The InputStream and OutputStream overloads of closeQuietly cast to
 * Closeable and share one null-checked path, while the Cursor overload catches any Exception.
 */
package com.huawei.welinklite.service.compress.util;

import android.database.Cursor;

import com.huawei.appgallery.quicknotekit.AppLogger2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    public static long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        return copyStream(inputStream, outputStream, new byte[4096]);
    }

    /**
     * Loops until read returns -1 and returns the total bytes written. A read may return fewer
     * bytes than the buffer holds, so only the bytes read are written. For example, 10000 bytes
     * with a 4096 buffer may arrive as 4096, 4096 and 1808, giving 10000. Neither stream is closed
     * here.
     */
    public static long copyStream(InputStream inputStream, OutputStream outputStream, byte[] bArr) throws IOException {
        long j = 0;
        while (true) {
            int read = inputStream.read(bArr);
            if (-1 == read) {
                return j;
            }
            outputStream.write(bArr, 0, read);
            j += (long) read;
        }
    }

    public static void closeQuietly(InputStream inputStream) {
        closeQuietly((Closeable) inputStream);
    }

    public static void closeQuietly(OutputStream outputStream) {
        closeQuietly((Closeable) outputStream);
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AppLogger2.info("IoUtils", e.getMessage());
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                AppLogger2.debug("IoUtils", "try to close io. ");
                closeable.close();
            } catch (IOException unused) {
                AppLogger2.debug("IoUtils", "close io exception. ");
            }
        }
    }
}
