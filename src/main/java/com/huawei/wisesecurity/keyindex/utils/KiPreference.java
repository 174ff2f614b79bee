package com.huawei.wisesecurity.keyindex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Key index preference.
 */
public class KiPreference {
    private static final String FILE_NAME = "keyindex";

    private static SharedPreferences sp;

    /**
     * The first Context passed in fixes the file for the rest of the process, and later contexts
     * are ignored.
     */
    private static synchronized SharedPreferences getInstance(Context context) {
        if (sp == null) {
            // On API 24 and above, device-protected storage lets the values be read before the
            // user unlocks the device.
            if (Build.VERSION.SDK_INT >= 24) {
                sp = context.createDeviceProtectedStorageContext()
                        .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            } else {
                // The application context is used so that a short-lived context passed in is not
                // held by the static field.
                sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            }
        }
        return sp;
    }

    /**
     * put String
     *
     * @param context context
     * @param key key
     * @param value value
     */
    public static void putString(Context context, String key, String value) {
        // apply() writes asynchronously and reports no failure, but the new value can be read back
        // at once in this process.
        getInstance(context).edit().putString(key, value).apply();
    }

    /**
     * get String
     *
     * @param context context
     * @param key key
     * @param defVal the defVal
     * @return key-value string
     */
    public static String getString(Context context, String key, String defVal) {
        return getInstance(context).getString(key, defVal);
    }

    /**
     * put long
     *
     * @param context context
     * @param key key
     * @param value value
     */
    public static void putLong(Context context, String key, long value) {
        getInstance(context).edit().putLong(key, value).apply();
    }

    /**
     * get a long
     *
     * @param context context
     * @param key key
     * @param defVal the defVal
     * @return key-value long
     */
    public static long getLong(Context context, String key, long defVal) {
        return getInstance(context).getLong(key, defVal);
    }

    /**
     * put int
     *
     * @param context context
     * @param key key
     * @param value value
     */
    public static void putInt(Context context, String key, int value) {
        getInstance(context).edit().putInt(key, value).apply();
    }

    /**
     * get int
     *
     * @param context context
     * @param key key
     * @param defVal the defVal
     * @return key-value int
     */
    public static int getInt(Context context, String key, int defVal) {
        return getInstance(context).getInt(key, defVal);
    }

    /**
     * Clear.
     *
     * @param context the context
     */
    public static void clear(Context context) {
        // This removes every key in the "keyindex" file, not only the keys written through this
        // class.
        getInstance(context).edit().clear().apply();
    }
}
