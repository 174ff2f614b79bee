/*
 * Base request description that supplies defaults for everything except the URL: no cookie,
 * method, form fields, file, content type or extra headers, retry enabled, no access-token
 * headers, a 10-second connect timeout, and a 10-second read timeout that setReadTimeout can
 * change. The two static get factories build anonymous subclasses that supply the URL and,
 * optionally, a cookie.
 */
package com.huawei.sns.util.protocol.http;

import java.util.Map;

public abstract class HttpRequest implements HttpRequestSpec {
    /**
     * A 30-second read timeout callers can pass to setReadTimeout.
     */
    public static final int READ_TIMEOUT_THIRTY = 30 * 1000;

    private static final int READ_TIMEOUT = 10 * 1000;

    private static final int CONN_TIMEOUT = 10 * 1000;

    private int readTimeout = READ_TIMEOUT;

    public static HttpRequest get(final String url) {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        return new HttpRequest() {
            @Override
            public String getRequestUrl() {
                return url;
            }
        };
    }

    /**
     * A null cookie is accepted here; HttpUtils adds the Cookie header only for a non-empty value.
     */
    public static HttpRequest get(final String url, final String cookie) {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        return new HttpRequest() {
            @Override
            public String getRequestUrl() {
                return url;
            }

            @Override
            public String getCookie() {
                return cookie;
            }
        };
    }

    public boolean isEncrypt() {
        return false;
    }

    @Override
    public String getCookie() {
        return null;
    }

    @Override
    public int getReadTimeout() {
        // A read timeout set to 0 falls back to 10,000 ms, so 0 is never passed on to the
        // connection, where it would mean no timeout.
        return readTimeout == 0 ? HttpRequest.READ_TIMEOUT : readTimeout;
    }

    @Override
    public int getConnTimeout() {
        return HttpRequest.CONN_TIMEOUT;
    }

    @Override
    public String getRequestMethod() {
        return null;
    }

    @Override
    public boolean isRetryRequest() {
        return true;
    }

    @Override
    public Map<String, String> getFormParams() {
        return null;
    }

    @Override
    public String getFileKey() {
        return null;
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return null;
    }

    public String getFileMid() {
        return null;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public boolean needAddAtHeader() {
        return false;
    }
}
