package com.huawei.fastengine.fastview.download.utils.log;

import android.util.Log;

/**
 * Logger of the fast app view code; writes to logcat under the caller's tag.
 */
public final class FastViewLogUtils {
    private FastViewLogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
