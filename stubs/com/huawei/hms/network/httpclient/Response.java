// Stand-in for the HMS NetworkKit Response: status, headers (names case-insensitive) and converted body (or error body) of an HTTP response.
package com.huawei.hms.network.httpclient;

import java.util.Map;
import java.util.TreeMap;

public final class Response<T> {
    private final int code;
    private final String message;
    private final String url;
    private final Map<String, String> headers;
    private final T body;
    private final ResponseBody errorBody;

    public Response(int code, String message, String url, Map<String, String> headers, T body, ResponseBody errorBody) {
        this.code = code;
        this.message = message;
        this.url = url;
        // HTTP header names are case-insensitive.
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            this.headers.putAll(headers);
        }
        this.body = body;
        this.errorBody = errorBody;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T getBody() {
        return body;
    }

    public ResponseBody getErrorBody() {
        return errorBody;
    }
}
