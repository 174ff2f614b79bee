/*
 * Saves the user session in UserCache as a JSON string tagged with format version 1, and loads it
 * back once per process into the shared UserSession instance. restoreFromCache reads the version
 * and value that cacheUserSession writes. An unparsable entry, an empty value or a version other
 * than 1 is cleared, not loaded. clearCache removes only the value key and leaves the version key
 * in place.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionCache {
    private static final String TAG = "UserSessionCacheUtil";
    /**
     * Set after any restore attempt except a version mismatch, so a mismatch leaves the next call
     * free to try again.
     */
    private static boolean initialized = false;

    public static void restoreFromCache() {
        if (!initialized) {
            UserCache preference = UserCache.getInstance();
            if (preference.contains("us_value")) {
                int version = preference.getInt("us_version", -1);
                // Example: a stored version of 2 logs "2-1", clears the value and returns with
                // initialized still false; the next call finds no us_value, logs that there is no
                // cache and sets initialized.
                if (version == 1) {
                    String cacheValue = preference.getSecretString("us_value", "");
                    if (!TextUtils.isEmpty(cacheValue)) {
                        try {
                            JSONObject object = new JSONObject(cacheValue);
                            // Parsing into a fresh UserSession first means a failure leaves the
                            // shared instance untouched.
                            UserSession session = new UserSession();
                            session.fromJson(object);
                            UserSession.getInstance().loadCache(session);
                        } catch (JSONException e) {
                            // Each failure clears the stored value so a later restore does not
                            // parse the same data again; initialized is still set afterwards.
                            AppLogger2.error(TAG, "cacheUserSessionStr error JSONException");
                            clearCache();
                        } catch (IllegalArgumentException e) {
                            AppLogger2.error(TAG, "cacheUserSessionStr error IllegalArgumentException");
                            clearCache();
                        } catch (IllegalAccessException e) {
                            AppLogger2.error(TAG, "cacheUserSessionStr error IllegalAccessException");
                            clearCache();
                        } catch (InstantiationException e) {
                            AppLogger2.error(TAG, "cacheUserSessionStr error InstantiationException");
                            clearCache();
                        } catch (ClassNotFoundException e) {
                            AppLogger2.error(TAG, "cacheUserSessionStr error ClassNotFoundException");
                            clearCache();
                        }
                    } else {
                        AppLogger2.error(TAG, "cache value is empty.");
                        clearCache();
                    }
                } else {
                    AppLogger2.info(TAG, "cache version mismatch:" + version + "-" + 1);
                    clearCache();
                    return;
                }
            } else {
                AppLogger2.info(TAG, "NO user cache.");
            }
            initialized = true;
        }
    }

    public static void cacheUserSession(UserSession session) {
        if (session != null) {
            try {
                // toJson runs before any write, so if it throws, neither key changes and the
                // previous cache stays.
                String cacheValue = session.toJson();
                // The version is written before the value, and restoreFromCache accepts only 1.
                UserCache.getInstance().putInt("us_version", 1);
                UserCache.getInstance().putSecretString("us_value", cacheValue);
                AppLogger2.info(TAG, "cache UserInfo");
            } catch (IllegalAccessException e) {
                AppLogger2.error(TAG, "cache user session failed IllegalAccessException");
            }
        }
    }

    public static void clearCache() {
        // us_version stays, but restoreFromCache checks us_value first, so a leftover version
        // alone counts as no cache.
        UserCache.getInstance().remove("us_value");
        AppLogger2.info(TAG, "Remove user cache.");
    }
}
