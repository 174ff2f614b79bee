/*
 * Splits a URL string into scheme, host, first path segment, an optional second segment and its
 * query parameters. parse is the only way to create an instance, and it returns null when the URL
 * lacks what a deep link needs; callers then read the parts through the getters.
 */
package com.huawei.appgallery.quicknotekit;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Parsed result of deep link.
 */
public final class DeepLink {
    private final String scheme;
    private final String host;
    private final String firstSegment;
    private String subPath;
    private JsObjectBuilder queryParams;

    /**
     * The uri argument is accepted but not stored; only the three strings are kept, and subPath
     * and queryParams are filled in afterwards by parse.
     */
    private DeepLink(Uri uri, String scheme, String host, String first) {
        this.scheme = scheme;
        this.host = host;
        this.firstSegment = first;
    }

    public static DeepLink parse(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        DeepLink link = null;

        List<String> paths = uri.getPathSegments();
        if (paths != null && paths.size() != 0) {
            String first = paths.get(0);
            String subPath = null;
            if (paths.size() == 2) {
                subPath = paths.get(1);
            }
            if (TextUtils.isEmpty(first)) {
                return null;
            }
            link = new DeepLink(uri, scheme, host, first);
            if (subPath != null) {
                link.subPath = subPath;
            }

            // If the query cannot be read, the exception is swallowed and the link is still
            // returned, with queryParams left null.
            try {
                if (uri.getQueryParameterNames().size() > 0) {
                    JsObjectBuilder params = new JsObjectBuilder();

                    for (String key : uri.getQueryParameterNames()) {
                        // Blank keys are skipped; for a repeated key getQueryParameter yields only
                        // its first value.
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        params.add(key, uri.getQueryParameter(key));
                    }
                    link.queryParams = params;
                }
            } catch (UnsupportedOperationException e) {
            }
        }

        return link;
    }

    public String getSubPath(){
        return this.subPath;
    }

    public String getHost() {
        return host;
    }

    public JsObjectBuilder getQueryParams() {
        return this.queryParams;
    }

    public String getScheme() {
        return scheme;
    }

    public String getFirstSegment() {
        return firstSegment;
    }
}
