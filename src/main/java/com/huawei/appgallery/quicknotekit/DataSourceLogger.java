/*
 * Sends debug, info, warn and error messages either to DataStorageLogger or to android.util.Log,
 * choosing one of the two once, when the shared INSTANCE is built. The choice depends on whether a
 * class can be loaded by name at construction. The flag is never changed afterwards, so every
 * later call goes to the same place.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

public class DataSourceLogger {
    public static final DataSourceLogger INSTANCE = new DataSourceLogger();
    private boolean hasRemoteLogger;

    private DataSourceLogger() {
        try {
            // Only ClassNotFoundException selects the Log fallback. Other failures raised while
            // loading the class are not caught here.
            Class.forName("com.huawei.appgallery.quicknotekit.y90");
            this.hasRemoteLogger = true;
        } catch (ClassNotFoundException unused) {
            this.hasRemoteLogger = false;
        }
    }

    public void debug(String str, String str2) {
        if (this.hasRemoteLogger) {
            DataStorageLogger.instance.debug(str, str2);
        } else {
            Log.d(str, str2);
        }
    }

    /**
     * Passes the throwable to whichever target was chosen. logError below is the same call without
     * a throwable.
     */
    public void error(String str, String str2, Throwable th) {
        if (this.hasRemoteLogger) {
            DataStorageLogger.instance.error(str, str2, th);
        } else {
            Log.e(str, str2, th);
        }
    }

    public void logError(String str, String str2) {
        if (this.hasRemoteLogger) {
            DataStorageLogger.instance.error(str, str2);
        } else {
            Log.e(str, str2);
        }
    }

    public void info(String str, String str2) {
        if (this.hasRemoteLogger) {
            DataStorageLogger.instance.info(str, str2);
        } else {
            Log.i(str, str2);
        }
    }

    public void warn(String str, String str2) {
        if (this.hasRemoteLogger) {
            DataStorageLogger.instance.warn(str, str2);
        } else {
            Log.w(str, str2);
        }
    }
}
