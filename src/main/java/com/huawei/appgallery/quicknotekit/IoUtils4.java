/*
 * Stream helpers. copy drains an input into an output through a buffer, and toByteArray collects a
 * whole stream in memory. The close helpers shut cursors and streams, logging and swallowing
 * failures. Neither copy nor toByteArray closes the streams it is given.
 */
package com.huawei.appgallery.quicknotekit;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/**
 * Provide safety operation function for all IO stream.
 *
 */
public class IoUtils4 {
    public static long copy(InputStream input, OutputStream output) throws IOException {
        // Uses a fresh 4096-byte buffer on each call.
        return copy(input, output, new byte[1024 * 4]);
    }

    public static long copy(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        // read returns -1 only at end of stream. Example: if 10000 bytes arrive as reads of 4096,
        // 4096 and 1808 before -1, the result is 10000.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            // The total is a long, so streams larger than 2 GB do not overflow it.
            count += n;
        }
        return count;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                HwsnsLogger.info("IoUtils", e.getMessage());
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                HwsnsLogger.debug("IoUtils", "try to close io. ");
                closeable.close();
            } catch (IOException exception) {
                HwsnsLogger.debug("IoUtils", "close io exception. ");
            }
        }
    }

    public static void closeQuietly(InputStream input) {
        // The cast selects the Closeable overload, so this method does not call itself.
        IoUtils4.closeQuietly((Closeable) input);
    }

    public static void closeQuietly(OutputStream output) {
        IoUtils4.closeQuietly((Closeable) output);
    }

    public static void closeQuietly(Reader reader) {
        IoUtils4.closeQuietly((Closeable) reader);
    }

    public static byte[] toByteArray(InputStream is) throws IOException {
        // Reads until end of stream and leaves the input open.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        copy(is, buffer);
        return buffer.toByteArray();
    }
}
