// Stand-in for the HMS network framework's Response: status code, headers and streamed body of an OkHttp response.
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.Closeable;
import java.io.IOException;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public class Response implements Closeable {
    private final okhttp3.Response okHttpResponse;

    Response(okhttp3.Response okHttpResponse) {
        this.okHttpResponse = okHttpResponse;
    }

    public int getCode() {
        return okHttpResponse.code();
    }

    public Headers getHeaders() {
        return okHttpResponse.headers();
    }

    /**
     * The body, whose contentLength() is -1 when unknown and whose byteStream() is read once.
     */
    public ResponseBody getBody() {
        return okHttpResponse.body();
    }

    @Override
    public void close() throws IOException {
        okHttpResponse.close();
    }
}
