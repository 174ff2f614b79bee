/*
 * Represents an HTTP request body as a content type, a length and a writeTo method that copies the
 * content into an output stream. Static factories build it from a file, a string or a byte array
 * range. The string form encodes to UTF-8 and hands off to the array forms. In non-release builds
 * writeTo logs the file path or the decoded text before writing.
 */
package com.huawei.sns.util.protocol.http;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.ReleaseConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public abstract class RequestBody
{
    /**
     * The file is read at write time: each writeTo opens a fresh stream, so the body can be
     * written more than once, and contentLength gives the file's size at the moment it is called.
     */
    public static RequestBody create(final String paramString, final File file)
    {
        if (file == null) {
            throw new NullPointerException("content == null");
        }
        return new RequestBody() {
            @Override
            public String contentType() {
                return paramString;
            }

            @Override
            public void writeTo(OutputStream paramOutputStream) throws IOException {
                if(!ReleaseConfig.isReleaseBuild()){
                    HwsnsLogger.info("HttpUtils", "request body->" + file.toString());
                }
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    IoUtils4.copy(fis, paramOutputStream);
                } finally {
                    // Runs even when the copy fails, so the stream opened here is closed.
                    IoUtils4.closeQuietly(fis);
                }
            }

            @Override
            public long contentLength() {
                return file.length();
            }
        };
    }

    public static RequestBody create(final String paramString1, final String paramString2)
    {
        if (paramString2 == null) {
            throw new NullPointerException("content == null");
        }
        // The length becomes the UTF-8 byte count, not the character count: héllo has 5 characters
        // but 6 bytes.
        return create(paramString1, paramString2.getBytes(Charset.forName("UTF-8")));
    }

    public static RequestBody create(String paramString, byte[] paramArrayOfByte)
    {
        // A null array fails here on .length with a NullPointerException before the null check in
        // the four-argument form is reached.
        return create(paramString, paramArrayOfByte, 0, paramArrayOfByte.length);
    }

    /**
     * The array is kept by reference, so changes made to it after create show up in what writeTo
     * sends; offset and length must describe a range inside the array and are used as given.
     */
    public static RequestBody create(final String paramString, final byte[] content, final int offset, final int length)
    {
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        return new RequestBody() {
            @Override
            public String contentType() {
                return paramString;
            }

            @Override
            public long contentLength() {
                // Gives the range length, not the array size: a 100-byte array with offset 10 and
                // length 20 yields 20.
                return length;
            }

            @Override
            public void writeTo(OutputStream paramOutputStream) throws IOException {
                if(!ReleaseConfig.isReleaseBuild()){
                    // Only the range is decoded as UTF-8 for the log.
                    HwsnsLogger.info("HttpUtils", "request body->" + new String(content,offset,length,"UTF-8"));
                }
                paramOutputStream.write(content, offset, length);
            }
        };

    }

    public abstract String contentType();

    public abstract void writeTo(OutputStream paramOutputStream)
            throws IOException;

    public abstract long contentLength() throws IOException;
}
