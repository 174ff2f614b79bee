// Stand-in for the Huawei ID auth SDK's log utility: writes to the Android log.
package com.huawei.hwidauth.utils;

import android.util.Log;

public final class LogUtils2 {

    private LogUtils2() {
    }

    /** The flag marks a message the SDK may keep out of release logs; all are written here. */
    public static void info(String tag, String message, boolean sensitive) {
        Log.i(tag, message);
    }

    /** The flag marks a message the SDK may keep out of release logs; all are written here. */
    public static void warn(String tag, String message, boolean sensitive) {
        Log.w(tag, message);
    }

    /** The flag marks a message the SDK may keep out of release logs; all are written here. */
    public static void error(String tag, String message, boolean sensitive) {
        Log.e(tag, message);
    }
}
