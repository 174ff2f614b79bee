/*
 * Wraps reads and writes of named preference files with the same guards. A null context or an
 * empty file name or key makes reads return the caller's default and writes do nothing, and any
 * caught exception is logged and treated the same way. Plain methods open the file from the given
 * context in private mode. DeviceProtected methods open it through DeviceProtectedPreferences,
 * which on Android N and later moves the file into device-protected storage on first use. Writes
 * commit synchronously and discard the success flag.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;

import java.util.Set;

/**
 * SharedPreferences读写工具，
 * 名称带DeviceProtected的方法读写设备受保护存储中的偏好文件。
 *
 */
public class SharedPreferenceUtil {
    /**
     * Tag for every error logged here; the messages carry no exception details.
     */
    private static final String SP_TAG = "SharedPreferenceUtil";

    /**
     * A value of another type stored under the key makes getBoolean throw ClassCastException,
     * which is caught here, so the default is returned.
     */
    public static boolean getBoolean(Context context, String prefName, String key, boolean def) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return def;
        }
        boolean ret = def;
        try {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                ret = sp.getBoolean(key, def);
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "getBoolean exception: ");
        }
        return ret;
    }

    public static void putBoolean(Context context, String prefName, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    // commit writes to disk on the calling thread before returning, so this
                    // blocks; the boolean it returns is not checked.
                    editor.putBoolean(key, value).commit();
                }
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "putBoolean exception: ");
        }
    }

    /**
     * Follows getBoolean: returns the default on bad input, on an absent key, or on an exception
     * such as a value of another type.
     */
    public static Set<String> getStringSet(Context context, String prefName, String key, Set<String> def) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return def;
        }
        Set<String> ret = def;
        try {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                ret = sp.getStringSet(key, def);
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "putStringSet exception: ");
        }
        return ret;
    }

    /**
     * Returns null for a null context, an empty name, or when opening the file throws, so callers
     * must check the result.
     */
    public static SharedPreferences getSharedPreferences(Context context, String prefName) {
        if (context == null || TextUtils.isEmpty(prefName)) {
            return null;
        }
        SharedPreferences sp = null;
        try {
            sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        } catch (Exception e) {
            // The failure is only logged, and the null set before the call is returned.
            AppLog.error(SP_TAG, "getSharedPreferences exception: ");
        }
        return sp;
    }

    public static void putStringSet(Context context, String prefName, String key, Set<String> value) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putStringSet(key, value).commit();
                }
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "putStringSet exception: ");
        }
    }

    /**
     * Opening the file here can move it into device-protected storage, so the first
     * DeviceProtected call for a name may do file work before reading.
     */
    public static boolean getDeviceProtectedBoolean(Context context, String prefName, String key, boolean def) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return def;
        }
        boolean ret = def;
        try {
            // The device-protected variants obtain the file through DeviceProtectedPreferences and fall
            // back to the default when it returns null.
            SharedPreferences sp = DeviceProtectedPreferences.getDeviceProtectedPreferences(context,
                    prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                ret = sp.getBoolean(key, def);
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "getBooleanDE exception: ");
        }
        return ret;
    }

    /**
     * Writes land in whichever file DeviceProtectedPreferences returns: the device-protected one
     * after a successful move, otherwise the one in the caller's context.
     */
    public static void putDeviceProtectedBoolean(Context context, String prefName, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences sp = DeviceProtectedPreferences.getDeviceProtectedPreferences(context,
                    prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean(key, value).commit();
                }
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "putBooleanDE exception: ");
        }
    }

    /**
     * Same flow as getDeviceProtectedBoolean with getLong; an int stored under the key throws
     * ClassCastException, which is caught and yields the default.
     */
    public static long getDeviceProtectedLong(Context context, String prefName, String key, long def) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return def;
        }
        long ret = def;
        try {
            SharedPreferences sp = DeviceProtectedPreferences.getDeviceProtectedPreferences(context,
                    prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                ret = sp.getLong(key, def);
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "getLongDE exception: ");
        }
        return ret;
    }

    /**
     * Stores a long, so later reads of this key must use getDeviceProtectedLong rather than the
     * int variant.
     */
    public static void putDeviceProtectedLong(Context context, String prefName, String key, long value) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences sp = DeviceProtectedPreferences.getDeviceProtectedPreferences(context,
                    prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putLong(key, value).commit();
                }
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "putLongDE exception: ");
        }
    }

    /**
     * Same flow with getInt; a long stored under the same key makes the read fall back to def.
     */
    public static int getDeviceProtectedInt(Context context, String prefName, String key, int def) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return def;
        }
        int ret = def;
        try {
            SharedPreferences sp = DeviceProtectedPreferences.getDeviceProtectedPreferences(context,
                    prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                ret = sp.getInt(key, def);
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "getIntDE exception: ");
        }
        return ret;
    }

    public static void putDeviceProtectedInt(Context context, String prefName, String key, int value) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences sp = DeviceProtectedPreferences.getDeviceProtectedPreferences(context,
                    prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putInt(key, value).commit();
                }
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "putIntDE exception: ");
        }
    }

    /**
     * Uses the same device-protected path and synchronous commit as the other DeviceProtected
     * writers.
     */
    public static void putDeviceProtectedString(Context context, String prefName, String key, String value) {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences sp = DeviceProtectedPreferences.getDeviceProtectedPreferences(context,
                    prefName, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putString(key, value).commit();
                }
            }
        } catch (Exception e) {
            AppLog.error(SP_TAG, "putStringDE exception: ");
        }
    }

    /**
     * Removes every key from the file opened from the given context; the preferences object is not
     * null-checked, but any exception is caught and logged.
     */
    public static void clearPreferences(Context context, String prefName) {
        if (context == null || TextUtils.isEmpty(prefName)) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            sp.edit().clear().commit();
        } catch (Exception e) {
            AppLog.error(SP_TAG, "clearSpCE exception: ");
        }
    }

    /**
     * Uses the application context from AppContext2 instead of a parameter, and opens the file
     * through DeviceProtectedPreferences, so this call may itself perform the first move before
     * clearing. Unlike the other methods, it has no exception handling, so a failure or a null
     * preferences object reaches the caller as an exception.
     */
    public static void clearDeviceProtectedPreferences(String prefName) {
        if (TextUtils.isEmpty(prefName)) {
            return;
        }
        Context context = AppContext2.getAppContext();
        SharedPreferences sp = DeviceProtectedPreferences.getDeviceProtectedPreferences(context,
                prefName, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }


}
