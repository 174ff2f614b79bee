// Stand-in for the quick-card card manager's settings: the address of the card server.
package com.huawei.quickcard.cardmanager;

public final class CardManagerConfig {
    private static volatile String serverUrl;

    private CardManagerConfig() {
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
