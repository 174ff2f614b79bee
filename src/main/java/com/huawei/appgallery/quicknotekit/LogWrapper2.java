package com.huawei.appgallery.quicknotekit;

import android.util.Log;

/**
 * Sends logs to ServiceVerifyKit2 when the class named below can be loaded, and to
 * android.util.Log otherwise.
 */
public class LogWrapper2 {
    public static final LogWrapper2 INSTANCE = new LogWrapper2();
    private boolean delegateAvailable;

    private LogWrapper2() {
        try {
            // Probed only once, when INSTANCE is built, so the choice stays fixed for the life of
            // the process.
            Class.forName("com.huawei.appgallery.quicknotekit.y90");
            this.delegateAvailable = true;
        } catch (ClassNotFoundException unused) {
            this.delegateAvailable = false;
        }
    }

    public void logError(String str, String str2) {
        if (this.delegateAvailable) {
            ServiceVerifyKit2.instance.error(str, str2);
        } else {
            Log.e(str, str2);
        }
    }

    public void logErrorWithCause(String str, String str2, Throwable th) {
        if (this.delegateAvailable) {
            ServiceVerifyKit2.instance.error(str, str2, th);
        } else {
            Log.e(str, str2, th);
        }
    }

    public void logInfo(String str, String str2) {
        if (this.delegateAvailable) {
            ServiceVerifyKit2.instance.info(str, str2);
        } else {
            Log.i(str, str2);
        }
    }

    public void logWarning(String str, String str2) {
        if (this.delegateAvailable) {
            ServiceVerifyKit2.instance.warn(str, str2);
        } else {
            Log.w(str, str2);
        }
    }
}
