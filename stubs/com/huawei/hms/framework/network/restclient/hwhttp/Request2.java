// Stand-in for the HMS network framework's request (named Request2 in the code): URL, method, headers and body
// of one HTTP request.
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.network.restclient.Headers;

public final class Request2 {
    private final String url;

    private final String method;

    private final Headers headers;

    private final byte[] body;

    private Request2(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Headers headers() {
        return headers;
    }

    /** The body, or null when the request has none. */
    public byte[] getBody() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        builder.headers = headers.newBuilder();
        builder.body = body;
        return builder;
    }

    public static final class Builder {
        private String url;

        private String method = "GET";

        private Headers.Builder headers = new Headers.Builder();

        private byte[] body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** The method and its body; null for a method without one. */
        public Builder method(String method, byte[] body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Request2 build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request2(this);
        }
    }
}
