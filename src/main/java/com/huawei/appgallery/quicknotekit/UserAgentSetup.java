package com.huawei.appgallery.quicknotekit;

/**
 * Holds the prefix that starts the user agent of the app's server requests.
 */
public final class UserAgentSetup {
    private static volatile String userAgentPrefix = "";

    private UserAgentSetup() {
    }

    /**
     * A null prefix is stored as an empty one.
     */
    public static void setUserAgentPrefix(String prefix) {
        userAgentPrefix = prefix == null ? "" : prefix;
    }

    public static String getUserAgentPrefix() {
        return userAgentPrefix;
    }
}
