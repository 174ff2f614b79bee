// Stand-in for the HMS network framework's minified request of an interceptor chain: the URL, method, headers
// and body of one HTTP request.
package com.huawei.hms.framework.network.restclient.hwhttp;

import okhttp3.Headers;

public final class k {
    private final String url;

    private final String method;

    private final Headers headers;

    private final byte[] body;

    /** body is null for a request without one. */
    public k(String url, String method, Headers headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Headers getHeaders() {
        return headers;
    }

    /** The body, or null when the request has none. */
    public byte[] getBody() {
        return body;
    }
}
