/*
 * Declares the steps of one HTTP exchange over OkHttp types: writing request headers, opening a
 * body sink sized by content length, flushing and finishing the request, reading response headers
 * and body, and cancelling.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Sink;

public interface HttpCodec {
    void cancel();

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    Sink createRequestBody(Request request, long contentLength);

    ResponseBody openResponseBody(Response response) throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;
}
