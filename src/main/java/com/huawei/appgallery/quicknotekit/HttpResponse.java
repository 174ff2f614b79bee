/*
 * Immutable HTTP response that holds a code, message, headers, body, the engine that produced it
 * and the request URL, and is built only through Builder2. Builder2 collects headers into a
 * Headers.Builder2, and build rejects a negative code, so a response whose code was never set
 * fails. Closing the response closes both the body and the engine.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HttpResponse implements Closeable {
    /**
     * Closed along with the body in close, so the response owns this engine.
     */
    private final com.huawei.hms.im.util.login.http.HttpEngine client;
    private final int code;
    private final Headers headers;
    private final ResponseBody body;
    private final String message;
    private final URL url;

    private HttpResponse(Builder2 builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers.build();
        this.body = builder.body;
        this.client = builder.client;
        this.url = builder.url;
    }

    public String getHeader(String name, String defaultValue) {
        String str2 = this.headers.get(name);
        // A null lookup means the header is absent, e.g. getHeader("ETag", "") returns "" when no
        // ETag was sent.
        return str2 != null ? str2 : defaultValue;
    }

    public ResponseBody getBody() {
        return this.body;
    }

    public String header(String name) {
        // Returns null when the header is missing.
        return getHeader(name, null);
    }

    @Override
    public void close() throws IOException {
        // The body is closed before the engine.
        IoUtils3.closeQuietly(getBody());
        IoUtils3.closeQuietly(this.client);
    }

    public int getCode() {
        return this.code;
    }

    public Headers getHeaders() {
        return this.headers;
    }

    public boolean isSuccessful() {
        // Only 200 counts as success, so 201 or 204 give false.
        return this.code == HttpURLConnection.HTTP_OK;
    }

    public String describeUrl() {
        String displayUrl;
        if (this.url != null) {
            displayUrl = this.url.getProtocol() + "://" + this.url.getHost() + ":" + this.url.getPort() + this.url.getPath();
        } else {
            displayUrl = "";
        }
        return "Response{code=" + this.code + ", message=" + this.message + ", url=" + displayUrl + "}";
    }

    @Override
    public String toString() {
        // Leaves out the URL; use describeUrl when the URL is needed.
        return "Response{code=" + this.code + ", message=" + this.message + "}";
    }

    public static class Builder2 {
        private com.huawei.hms.im.util.login.http.HttpEngine client;
        /**
         * -1 marks the code as unset, so build fails unless code() was called with a value of zero
         * or more.
         */
        private int code = -1;
        private ResponseBody body;
        private String message;
        private Headers.Builder2 headers = new Headers.Builder2();
        private URL url;

        public Builder2 code(int code) {
            this.code = code;
            return this;
        }

        public Builder2 body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Builder2 client(com.huawei.hms.im.util.login.http.HttpEngine client) {
            this.client = client;
            return this;
        }

        public Builder2 message(String str) {
            this.message = str;
            return this;
        }

        public Builder2 header(String str, String str2) {
            this.headers.add(str, str2);
            return this;
        }

        public Builder2 url(URL url) {
            this.url = url;
            return this;
        }

        /**
         * Flattens a multi-valued map so that each value becomes its own header entry, skipping
         * empty values and null or empty keys, such as the null key under which
         * HttpURLConnection.getHeaderFields reports the status line.
         */
        public Builder2 headers(Map<String, List<String>> map) {
            String key;
            if (map != null) {
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        for (String v : entry.getValue()) {
                            if (!TextUtils.isEmpty(v)) {
                                header(key, v);
                            }
                        }
                    }
                }
            }
            return this;
        }

        public HttpResponse build() {
            // Zero passes this check, and only negative codes throw.
            if (this.code < 0) {
                throw new IllegalStateException("code < 0: " + this.code);
            } else {
                return new HttpResponse(this);
            }
        }
    }
}
