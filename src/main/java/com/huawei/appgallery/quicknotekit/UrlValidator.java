package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Checks of server URLs before requests are sent to them.
 */
public final class UrlValidator {
    private UrlValidator() {
    }

    /**
     * True for a non-empty URL whose scheme is http or https, in any case.
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        return lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://");
    }

    /**
     * True for an http or https URL that parses and names a host.
     */
    public static boolean isValid(String url) {
        if (!isHttpUrl(url)) {
            return false;
        }
        try {
            return !TextUtils.isEmpty(new URI(url).getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
