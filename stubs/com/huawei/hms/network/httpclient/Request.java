// Stand-in for the HMS NetworkKit Request: method, URL, headers and body of an HTTP request.
package com.huawei.hms.network.httpclient;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String contentType;

    private Request(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.body = builder.body;
        this.contentType = builder.contentType;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }

    public byte[] getBody() {
        return body == null ? null : body.clone();
    }

    public String getContentType() {
        return contentType;
    }

    public Builder newBuilder() {
        Builder builder = new Builder().method(method).url(url);
        builder.headers.putAll(headers);
        builder.body = body;
        builder.contentType = contentType;
        return builder;
    }

    public static final class Builder {
        private String method = "GET";
        private String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private byte[] body;
        private String contentType;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public Builder body(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body == null ? null : body.clone();
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
