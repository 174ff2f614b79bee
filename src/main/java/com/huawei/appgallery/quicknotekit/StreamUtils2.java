/*
 * Static stream helpers. readFully loops until len bytes are read or the stream ends. copy moves
 * data in 4096-byte chunks until the end of the stream. toByteArray gathers a whole stream. None
 * of them closes a stream.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils2 {
    private static int BUFFER_SIZE = 4096;

    public static int readFully(InputStream inputStream, byte[] b) throws IOException {
        return readFully(inputStream, b, 0, b.length);
    }

    /**
     * Returns fewer than len only when the stream ends first. For example, len 10 with 6 bytes
     * left returns 6 and fills b[off] to b[off+5].
     */
    public static int readFully(InputStream inputStream, byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int result = inputStream.read(b, off + total, len - total);
            if (result < 0) {
                break;
            }
            total += result;
        }
        return total;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int ln = in.read(buffer, 0, buffer.length);
            if (ln < 0) {
                return;
            }
            out.write(buffer, 0, ln);
        }
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copy(inputStream, baos);
        return baos.toByteArray();
    }
}
