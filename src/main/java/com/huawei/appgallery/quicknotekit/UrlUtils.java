package com.huawei.appgallery.quicknotekit;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL helpers for links found in pages.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Resolves a reference against the page it came from: "img/a.png" on
     * "https://host/news/index.html" gives "https://host/news/img/a.png". A malformed page URL or
     * reference returns the reference unchanged.
     */
    public static String resolveUrl(String url, String baseUrl) {
        try {
            return new URL(new URL(baseUrl), url).toString();
        } catch (MalformedURLException e) {
            HwsnsLogger.warn("UrlUtils", "resolveUrl, malformed url");
            return url;
        }
    }
}
