/*
 * Routes log calls to android.util.Log, choosing the Log method from the numeric level; init keeps
 * no state, and the category argument is ignored.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.Log;

public final class AndroidLogger implements ErrorReporter {
    @Override
    public void init(Context context, LogSettings pageState) { }

    @Override
    public void log(String category, int logLevel, String tag, String message, Throwable throwable) {
        // A null tag or message becomes an empty string before it reaches Log.
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }
        // Levels 2 to 6 are the android.util.Log priorities VERBOSE to ERROR; any other level is
        // dropped without output.
        switch (logLevel) {
            case 2:
                Log.v(tag, message, throwable);
                return;
            case 3:
                Log.d(tag, message, throwable);
                return;
            case 4:
                Log.i(tag, message, throwable);
                return;
            case 5:
                Log.w(tag, message, throwable);
                return;
            case 6:
                Log.e(tag, message, throwable);
                return;
            default:
                return;
        }
    }
}
