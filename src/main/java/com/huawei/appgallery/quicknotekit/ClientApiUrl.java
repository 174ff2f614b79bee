/*
 * Builds the client API endpoint by appending the clientApi path to the card-manager server URL,
 * and reports whether the card-manager policy allows use.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

public class ClientApiUrl {

    public static String getClientApiUrl(Context context) {
        // The configured URL takes priority; the per-context server config is read only when it is
        // empty, and if both are empty an empty string is returned.
        String serverUrl = com.huawei.quickcard.cardmanager.CardManagerConfig.getServerUrl();
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = com.huawei.quickcard.cardmanager.server.ServerConfig.getServerUrl(context);
        }
        if (TextUtils.isEmpty(serverUrl)) {
            return "";
        }
        String clientApi = "clientApi";
        // Adds a slash only when the base lacks one, so a base ending in "/" becomes base +
        // "clientApi".
        return serverUrl.endsWith("/")
                ? serverUrl + clientApi
                : serverUrl + "/" + clientApi;
    }

    public static boolean isCardManagerReady() {
        com.huawei.quickcard.cardmanager.CardManagerPolicy enable =
                com.huawei.quickcard.cardmanager.CardManagerConfig.getPolicy();
        // When no policy is set, the card manager counts as ready.
        return null == enable || enable.isEnabled();
    }
}
