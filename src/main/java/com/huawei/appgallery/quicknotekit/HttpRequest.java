/*
 * Describes an HTTP request that is assembled through the nested Builder. The builder collects a
 * URL, a method (GET by default), an optional body and a header builder. build() turns the header
 * builder into a Headers object for the new request. newBuilder() seeds a fresh builder from an
 * existing request, so a changed request can be derived from it.
 */
package com.huawei.appgallery.quicknotekit;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpRequest {

    private final URL url;
    private final String method;
    private final Headers headers;
    private final RequestBody body;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headersBuilder.build();
        this.body = builder.body;
    }

    public RequestBody getBody() {
        return body;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public URL getUrl() {
        return url;
    }

    public static class Builder {
        private Headers.Builder2 headersBuilder;
        private URL url;
        private String method;
        private RequestBody body;

        public Builder() {
            this.method = "GET";
            headersBuilder = new Headers.Builder2();
        }

        /**
         * Seeds a builder from an existing request; headers come back as a builder through
         * Headers.newBuilder so they can be edited again.
         */
        private Builder(HttpRequest stabilityRequest) {
            this.url = stabilityRequest.url;
            this.method = stabilityRequest.method;
            this.body = stabilityRequest.body;
            this.headersBuilder = stabilityRequest.headers.newBuilder();
        }

        private Builder setUrl(URL url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the method to POST together with the body; post(null) gives a POST with no body.
         */
        public Builder post(RequestBody body) {
            method("POST", body);
            return this;
        }

        public Builder removeHeader(String name) {
            headersBuilder.removeAll(name);
            return this;
        }

        public Builder addHeader(String name, String value) {
            headersBuilder.add(name, value);
            return this;
        }

        /**
         * No validation is done here: any method string is stored with any body, including a body
         * on GET.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }

        public Builder get() {
            return method("GET", (RequestBody) null);
        }

        /**
         * A null string throws, but a malformed one only logs an error and leaves url null, so
         * build() can still produce a request with a null URL.
         */
        public Builder url(String url) {
            if (url == null) {
                throw new IllegalArgumentException("url == null");
            }
            URL httpUrl = null;
            try {
                httpUrl = new URL(url);
            } catch (MalformedURLException e) {
                HwsnsLogger.error("Request", "unexpected url: " + url);
            }
            setUrl(httpUrl);
            return this;
        }
    }
}
