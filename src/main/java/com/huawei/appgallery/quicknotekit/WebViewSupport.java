package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide redirect cache of the internal web view: redirect targets by the URL a page asked
 * for. Whether a URL may redirect rests on the domain whitelist, so the cache is cleared when a
 * bridge session starts and when the whitelist changes. No loader of this build records redirects
 * in it yet, so clearing finds it empty.
 */
public final class WebViewSupport {
    private static final Map<String, String> REDIRECT_CACHE = new ConcurrentHashMap<>();

    private WebViewSupport() {
    }

    public static void clearRedirectCache() {
        REDIRECT_CACHE.clear();
    }
}
