// Stand-in for the HMS network framework's request executor: sends a request over OkHttp and reads the whole
// response.
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.appgallery.quicknotekit.WebSocketRequest;
import com.huawei.hms.framework.network.restclient.Headers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class RequestExecutor {
    private final OkHttpClient client;

    public RequestExecutor(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Sends the request and returns its response. webSocket is the framework's WebSocket when the request
     * opens one, else null; this executor carries the HTTP exchange itself either way.
     */
    public Response2 execute(Request2 request, WebSocketRequest webSocket) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Headers headers = request.headers();
        String contentType = null;
        for (int i = 0; i < headers.size(); i++) {
            builder.addHeader(headers.name(i), headers.value(i));
            if ("Content-Type".equalsIgnoreCase(headers.name(i))) {
                contentType = headers.value(i);
            }
        }
        okhttp3.RequestBody body = request.getBody() == null ? null
                : okhttp3.RequestBody.create(contentType == null ? null : MediaType.parse(contentType), request.getBody());
        builder.method(request.getMethod(), body);
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            okhttp3.ResponseBody responseBody = response.body();
            return new Response2(response.code(), new ResponseBody(responseBody == null ? null : responseBody.bytes()));
        }
    }
}
