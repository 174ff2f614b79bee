package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide state of the internal web view: the redirect targets it resolved, by the URL a
 * page asked for. Whether a URL redirects rests on the domain whitelist, so the cache is cleared
 * when a bridge session starts and when the whitelist changes.
 */
public final class WebViewSupport {
    private static final Map<String, String> REDIRECT_CACHE = new ConcurrentHashMap<>();

    private WebViewSupport() {
    }

    public static void clearRedirectCache() {
        REDIRECT_CACHE.clear();
    }
}
