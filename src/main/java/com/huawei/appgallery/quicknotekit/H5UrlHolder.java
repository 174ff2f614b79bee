package com.huawei.appgallery.quicknotekit;

/**
 * Keeps the organization-creation web page address once it has been fetched, for the rest of the
 * process.
 */
public final class H5UrlHolder {
    private static volatile String url;

    private H5UrlHolder() {
    }

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String value) {
        url = value;
    }
}
