// Stand-in for the quick-card card manager's settings: the address of the card server and the policy the app sets.
package com.huawei.quickcard.cardmanager;

public final class CardManagerConfig {
    private static volatile String serverUrl;
    private static volatile CardManagerPolicy policy;

    private CardManagerConfig() {
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setPolicy(CardManagerPolicy cardManagerPolicy) {
        policy = cardManagerPolicy;
    }

    /** The policy the app set; null when it set none. */
    public static CardManagerPolicy getPolicy() {
        return policy;
    }
}
