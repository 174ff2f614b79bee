// Stand-in for the HMS ML kit's MLSharedPreferenceStore: the app's ML kit choices kept in its shared preferences,
// here whether the ML kit may collect statistics (allowed until the app says otherwise).
package com.huawei.hms.mlsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

public final class MLSharedPreferenceStore {
    private static final String PREFERENCES_NAME = "com.huawei.hms.mlsdk.MLSharedPreferenceStore";

    private static final String STATISTICS_ALLOWED_KEY = "statistics_allowed";

    private static final Map<String, MLSharedPreferenceStore> STORES = new HashMap<>();

    private final SharedPreferences preferences;

    private final String keyPrefix;

    private MLSharedPreferenceStore(SharedPreferences preferences, String keyPrefix) {
        this.preferences = preferences;
        this.keyPrefix = keyPrefix;
    }

    /** The store of the ML application, one per application. */
    public static synchronized MLSharedPreferenceStore getAppStore(MLApplication application) {
        String appKey = application.getUniqueKey();
        MLSharedPreferenceStore store = STORES.get(appKey);
        if (store == null) {
            store = new MLSharedPreferenceStore(
                    application.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE),
                    appKey + ".");
            STORES.put(appKey, store);
        }
        return store;
    }

    public boolean isStatisticsAllowed() {
        return preferences.getBoolean(keyPrefix + STATISTICS_ALLOWED_KEY, true);
    }

    public void setStatisticsAllowed(boolean allowed) {
        preferences.edit().putBoolean(keyPrefix + STATISTICS_ALLOWED_KEY, allowed).apply();
    }
}
