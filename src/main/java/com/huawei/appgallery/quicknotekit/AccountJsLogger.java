/*
 * Thin wrappers over android.util.Log that write error, info or debug lines only when the caller's
 * switch is true, putting a fixed prefix before each message.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

public class AccountJsLogger {
    public static void logError(String tag, String msg, boolean isLogSwitchOn) {
        // The switch is checked on each call, so passing false drops the message.
        if (isLogSwitchOn) {
            Log.e(tag, "Account_JS_log[6.1.0.300]" + msg);
        }
    }

    public static void logInfo(String tag, String msg, boolean isLogSwitchOn) {
        if (isLogSwitchOn) {
            Log.i(tag, "Account_JS_log[6.1.0.300]" + msg);
        }
    }

    public static void logDebug(String tag, String msg, boolean isLogSwitchOn) {
        if (isLogSwitchOn) {
            Log.d(tag, "Account_JS_log[6.1.0.300]" + msg);
        }
    }
}
