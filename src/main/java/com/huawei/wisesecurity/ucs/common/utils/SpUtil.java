package com.huawei.wisesecurity.ucs.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The credential service's own preferences file: key records and bound user info.
 */
public final class SpUtil {
    private static final String SP_NAME = "ucs_preferences";

    private SpUtil() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(String key, String defaultValue, Context context) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void remove(String key, Context context) {
        getPreferences(context).edit().remove(key).commit();
    }

    /**
     * Removes every entry whose key begins with the prefix.
     */
    public static void removeStartKeys(String prefix, Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * True when no value, or an empty one, is stored under the key.
     */
    public static boolean isEmpty(String key, Context context) {
        return TextUtils.isEmpty(getString(key, null, context));
    }
}
