/*
 * Abstract HTTP request body with a content type, a length and a writeTo that copies the content
 * to an output stream. Static factories build anonymous bodies from a stream, a file, a string, a
 * byte array or a byte range. Strings become UTF-8 bytes, and a byte array goes to the range form
 * covering the whole array. In non-release builds each writeTo logs a description of its content
 * before writing.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public abstract class RequestBody {
    /**
     * The first writeTo consumes and closes the stream, so this body can be written only once;
     * contentLength simply returns the value the caller passed in.
     */
    public static RequestBody createFromStream(final String contentType,
                                               final long contentLength, final InputStream inputStream) {
        return new RequestBody() {
            @Override
            public String getContentType() {
                return contentType;
            }

            @Override
            public long contentLength()
                    throws IOException {
                return contentLength;
            }

            @Override
            public void writeTo(OutputStream out)
                    throws IOException {
                if (!ReleaseConfig.isReleaseBuild()) {
                    HwsnsLogger.info("HttpUtils", "request body->" + inputStream.toString());
                }
                try {
                    // closeQuietly runs in finally, so the input stream is closed even when
                    // copying fails.
                    IoUtils3.copy(inputStream, out);
                } finally {
                    IoUtils3.closeQuietly(inputStream);
                }
            }
        };
    }

    /**
     * The file is opened anew on each writeTo and its length is read when contentLength is called,
     * so the body can be written more than once.
     */
    public static RequestBody createFromFile(final String contentType, final File file) {
        if (file == null) {
            throw new NullPointerException("content == null");
        } else {
            return new RequestBody() {
                @Override
                public String getContentType() {
                    return contentType;
                }

                @Override
                public void writeTo(OutputStream out)
                        throws IOException {
                    if (!ReleaseConfig.isReleaseBuild()) {
                        HwsnsLogger.info("HttpUtils", "request body->" + file.toString());
                    }
                    FileInputStream stream = null;
                    try {
                        stream = new FileInputStream(file);
                        IoUtils3.copy(stream, out);
                    } finally {
                        IoUtils3.closeQuietly(stream);
                    }
                }

                @Override
                public long contentLength() {
                    return file.length();
                }
            };
        }
    }

    /**
     * For example, "héllo" has 5 characters but 6 UTF-8 bytes, so contentLength returns 6.
     */
    public static RequestBody createFromString(final String type, final String content) {
        byte[] bytes;
        if (content == null) {
            throw new NullPointerException("content == null");
        } else {
            bytes = content.getBytes(Charset.forName("UTF-8"));

            return createFromBytes(type, bytes);
        }
    }

    /**
     * A null array throws NullPointerException here when content.length is read, before the range
     * factory's own check runs.
     */
    public static RequestBody createFromBytes(final String contentType, final byte[] content) {
        return createFromByteRange(contentType, content, 0, content.length);
    }

    /**
     * The array is captured by reference, so changes made to it before writeTo appear in the body;
     * an offset or byteCount outside the array makes out.write throw.
     */
    public static RequestBody createFromByteRange(final String contentType, final byte[] content,
                                                  final int offset, final int byteCount) {
        if (content == null) {
            throw new NullPointerException("content == null");
        } else {
            return new RequestBody() {
                @Override
                public String getContentType() {
                    return contentType;
                }

                @Override
                public long contentLength() {
                    return byteCount;
                }

                @Override
                public void writeTo(OutputStream out)
                        throws IOException {
                    // In non-release builds the range is decoded as UTF-8 only for the log line.
                    if (!ReleaseConfig.isReleaseBuild()) {
                        final String utf8 = "UTF-8";
                        HwsnsLogger.info("HttpUtils", "request body->" + new String(content, offset,
                                byteCount, utf8));
                    }
                    out.write(content, offset, byteCount);
                }
            };
        }
    }

    public abstract String getContentType();

    public abstract long contentLength() throws IOException;

    public abstract void writeTo(OutputStream out) throws IOException;
}
