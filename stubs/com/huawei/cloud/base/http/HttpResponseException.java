// Stand-in for the cloud base SDK's HttpResponseException: a non-success HTTP response, its status and content.
package com.huawei.cloud.base.http;

import java.io.IOException;

public class HttpResponseException extends IOException {
    private final int statusCode;
    private final String content;

    public HttpResponseException(int statusCode, String message, String content) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }
}
