package com.huawei.appgallery.quicknotekit;

import java.net.Proxy;

public final class RequestLineUtil {
    /**
     * Returns the request status line, like "GET / HTTP/1.1".
     */
    public static String buildRequestLine(okhttp3.Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');
        if (RequestLineUtil.shouldUseAbsoluteUrl(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(RequestLineUtil.buildRequestPath(request.url()));
        }
        result.append(" HTTP/1.1");
        return result.toString();
    }

    /**
     * Returns the path to request, like the '/' in 'GET / HTTP/1.1'. Includes the query component if it exists.
     */
    public static String buildRequestPath(okhttp3.HttpUrl url) {
        // Path "/a" with query "b=1" gives "/a?b=1". A null query gives just the path, and an
        // empty query leaves a trailing '?'.
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? (path + '?' + query) : path;
    }

    /**
     * Returns true if the request URL should be sent in full, such as when the HTTP client is talking
     * to an HTTP proxy.
     */
    private static boolean shouldUseAbsoluteUrl(okhttp3.Request request, Proxy.Type proxyType) {
        // Absolute only when the request is not HTTPS and the proxy type is HTTP.
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }
}
