/*
 * Link span that, on click, sends its URL through HandlerRegistry after getNormalizedUrl has
 * normalized it.
 */
package com.huawei.appgallery.quicknotekit;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Link span that reports its normalized URL on click
 */
public class BrowserLinkClickListener extends LinkSpan {

    /** URL **/
    private final String url;
    /**
     * The empty alternative lets a bare "://" prefix match, as well as http, https and rtsp.
     */
    private final Pattern urlPattern = Pattern.compile("^(http|https|rtsp|):\\/\\/.*");
    public BrowserLinkClickListener(String url, int linkType) {
        this.url = url;
        this.linkType = linkType;
    }

    public String getNormalizedUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!urlPattern.matcher(url.toLowerCase(Locale.US)).find()) {
            return "http" + "://" + url;
        }
        String logString = "Uri getScheme() fail ";
        try {
            String scheme = Uri.parse(url).getScheme();
            // Reached for input such as "://x", whose parsed scheme is empty.
            if (TextUtils.isEmpty(scheme)) {
                return "";
            }
            return url.replaceFirst(scheme, scheme.toLowerCase(Locale.US));
        } catch (RuntimeException runtimeException) {
            logString = runtimeException.getMessage();
        } catch (Exception ex) {
        }

        HwsnsLogger.warn("UseSpecificBrowser", logString);

        return "";
    }

    @Override
    public void onClick(View widget) {
        HandlerRegistry.sendMessageArgs(9, 2025, 1, getNormalizedUrl());
    }
}
