// Stand-in for the quick-card card manager's ServerConfig: the card server address kept in the SDK's
// preferences of the app.
package com.huawei.quickcard.cardmanager.server;

import android.content.Context;

public final class ServerConfig {
    private static final String PREFERENCES = "quickcard_server_config";

    private static final String KEY_SERVER_URL = "server_url";

    private ServerConfig() {
    }

    public static void setServerUrl(Context context, String url) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_SERVER_URL, url).apply();
    }

    /** The stored address, null when none was stored. */
    public static String getServerUrl(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, null);
    }
}
