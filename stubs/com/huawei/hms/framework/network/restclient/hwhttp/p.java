// Stand-in for the HMS network framework's minified response of an interceptor chain: the status, headers and
// body of one HTTP response.
package com.huawei.hms.framework.network.restclient.hwhttp;

import okhttp3.Headers;

public final class p {
    private final int code;

    private final String message;

    private final Headers headers;

    private final byte[] body;

    public p(int code, String message, Headers headers, byte[] body) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Headers getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
