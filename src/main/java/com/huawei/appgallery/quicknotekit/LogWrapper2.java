/*
 * Process-wide logger that sends each message either to ServiceVerifyKit2.instance or to
 * android.util.Log. The choice is made once, when INSTANCE is built, by checking whether a named
 * class can be loaded. The four methods differ only in level, and one of them also passes a
 * throwable.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

public class LogWrapper2 {
    public static final LogWrapper2 INSTANCE = new LogWrapper2();
    private boolean delegateAvailable;

    private LogWrapper2() {
        try {
            // This lookup runs only in the private constructor, so the choice is fixed for the
            // life of the class. A missing class selects android.util.Log.
            Class.forName("com.huawei.appgallery.quicknotekit.y90");
            this.delegateAvailable = true;
        } catch (ClassNotFoundException unused) {
            this.delegateAvailable = false;
        }
    }

    public void logError(String tag, String message) {
        if (this.delegateAvailable) {
            ServiceVerifyKit2.instance.error(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public void logErrorWithCause(String tag, String message, Throwable throwable) {
        if (this.delegateAvailable) {
            ServiceVerifyKit2.instance.error(tag, message, throwable);
        } else {
            Log.e(tag, message, throwable);
        }
    }

    public void logInfo(String tag, String message) {
        if (this.delegateAvailable) {
            ServiceVerifyKit2.instance.info(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public void logWarning(String tag, String message) {
        if (this.delegateAvailable) {
            ServiceVerifyKit2.instance.warn(tag, message);
        } else {
            Log.w(tag, message);
        }
    }
}
