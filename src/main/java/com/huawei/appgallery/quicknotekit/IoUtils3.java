/*
 * Stream helpers: copy bytes from an input to an output and return the total copied, close streams
 * while swallowing IOException, and read a whole stream into a byte array. None of the methods
 * closes the streams it reads or writes, so callers keep ownership and should close them with
 * closeQuietly.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 输入输出流工具类
 *
 */
public class IoUtils3 {

    /**
     * 拷贝input到output
     *
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        // Default 4096-byte buffer, allocated fresh on each call.
        byte[] buffer = new byte[1024 * 4];
        return copy(input, output, buffer);
    }

    /**
     * 拷贝流
     *
     */
    public static long copy(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n = 0;
        // Runs until read returns -1; the buffer must not be empty, because a zero-length read
        // returns 0 and the loop would never end.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            // Returned as a long so streams over 2 GB are counted correctly.
            count += n;
        }
        return count;
    }

    /**
     * closeable不为null，就关闭
     *
     */
    public static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            HwsnsLogger.debug("IoUtils", "close io exception");
        }
    }

    /**
     * closeable不为null，就关闭
     *
     */
    public static void closeQuietly(InputStream input) {
        // The cast picks the Closeable overload; without it this call would resolve to this same
        // method and recurse.
        closeQuietly((Closeable) input);
    }

    /**
     * closeable不为null，就关闭OutputStream
     *
     */
    public static void closeQuietly(OutputStream output) {
        closeQuietly((Closeable) output);
    }

    /**
     * 讲所有bytes从inputstream中读取，不关闭inputstream流
     *
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // Holds the entire remaining stream in memory, so it suits only inputs of bounded size.
        ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
        IoUtils3.copy(inputStream, bytesStream);
        byte[] bytes = bytesStream.toByteArray();
        return bytes;
    }
}
