package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.util.UUID;

/**
 * What a new chat message takes from the app: the application context, its id and a fresh
 * message id.
 */
public final class AppContextProvider3 {
    private AppContextProvider3() {
    }

    public static Context getContext() {
        return AppContext2.getAppContext();
    }

    /**
     * The id the app sends to the messaging server: its package name, as requests use when the
     * account gives no app id.
     */
    public static String getAppId() {
        Context context = getContext();
        return context == null ? null : context.getPackageName();
    }

    /**
     * A new id, unique on this device and across devices, for a message the user sends.
     */
    public static String generateMessageId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
