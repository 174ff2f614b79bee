/*
 * Compresses a byte array with GZIP into an in-memory buffer and returns the buffer's bytes.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static byte[] gzipCompress(byte[] data) {

        DataOutputStream stream = null;
        ByteArrayOutputStream baos = null;
        byte[] result;

        try {
            baos = new ByteArrayOutputStream();
            stream = new DataOutputStream(new GZIPOutputStream(baos, data.length));
            stream.write(data, 0, data.length);
            stream.flush();

        } catch (IOException e1) {

            // An IOException is only logged; the finally block still returns whatever bytes
            // reached the buffer.
            AppLogger2.logException("GZIPUtil", "gzip error!", e1);

        } finally {
            // closing the gzip stream first writes its trailer into the buffer
            FileUtils.closeQuietly(stream);
            // Read only after the gzip stream is closed, so the returned bytes hold the complete
            // output.
            result = baos.toByteArray();
            FileUtils.closeQuietly(baos);
        }

        return result;
    }
}
