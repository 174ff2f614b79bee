package com.huawei.sns.util.protocol.http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The body of an HTTP response: its content type and length (-1 when the server gave none) and the
 * stream it is read from. The stream can be read once, either directly or through bytes/string,
 * which close it.
 */
public final class ResponseBody implements Closeable {
    private final String contentType;

    private final long contentLength;

    private final InputStream stream;

    private ResponseBody(String contentType, long contentLength, InputStream stream) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.stream = stream;
    }

    public static ResponseBody create(String contentType, long contentLength, InputStream stream) {
        if (stream == null) {
            throw new NullPointerException("stream == null");
        }
        return new ResponseBody(contentType, contentLength, stream);
    }

    public String contentType() {
        return contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream byteStream() {
        return stream;
    }

    public byte[] bytes() throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(contentLength > 0 ? (int) contentLength : 1024);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            stream.close();
        }
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    /**
     * The body as UTF-8 text.
     */
    public String string() throws IOException {
        return new String(bytes(), StandardCharsets.UTF_8);
    }
}
