/*
 * Declares the settings contract that subclasses fill in. It covers string getters for identity,
 * session, server and locale values, string and long writes by key, and a clear that needs a
 * Context. It also gives access to a cached CardDataBean and a ConfigHolder.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public abstract class AbstractSettingsStore {
    public abstract String getUserId();

    public abstract String getSessionId();

    public abstract String getToken();

    public abstract String getServerUrl();

    public abstract void clear(Context context);

    public abstract void putString(String key, String value);

    public abstract void putLong(String key, long value);

    public abstract CardDataBean getCache();

    public abstract ConfigHolder getPreferences();

    public abstract String getDeviceId();

    public abstract String getVersion();

    public abstract String getChannel();

    public abstract String getRegion();

    public abstract String getLocale();

    public abstract String getAccountName();

    public abstract boolean isEnabled(Context context);

    /**
     * The one concrete member ignores the flag by default, so a subclass overrides it only when it
     * needs the value.
     */
    public void setFlag(boolean flag) {
    }

    public abstract boolean isLoggedIn();
}
