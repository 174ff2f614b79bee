// Stand-in for the HMS NetworkKit ResponseBody: the bytes of a response body.
package com.huawei.hms.network.httpclient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ResponseBody {
    private final String contentType;
    private final byte[] data;

    public ResponseBody(String contentType, byte[] data) {
        this.contentType = contentType;
        this.data = data == null ? new byte[0] : data;
    }

    public String getContentType() {
        return contentType;
    }

    public long getContentLength() {
        return data.length;
    }

    public byte[] bytes() throws IOException {
        return data.clone();
    }

    public String string() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }

    public void close() throws IOException {
        // The bytes were read whole when the response came, so there is nothing left to release.
    }
}
