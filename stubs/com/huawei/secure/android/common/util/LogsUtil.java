// Stand-in for the secure-android SDK's LogsUtil: error logging to the Android log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {

    public static void e(String tag, String message) {
        Log.e(tag, message == null ? "" : message);
    }
}
