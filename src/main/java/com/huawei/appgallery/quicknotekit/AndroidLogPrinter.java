package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.Log;

/**
 * Writes log lines to android.util.Log; init has nothing to set up, and the first log argument is
 * unused.
 */
public final class AndroidLogPrinter implements LogDelegate {
    @Override
    public void init(Context context, LogConfig2 logConfig) {
    }

    @Override
    public void log(String str, int i, String str2, String str3, Throwable th) {
        String str4;
        // A null tag or message becomes an empty string before logging.
        if (str2 == null) {
            str2 = "";
        }
        if (str3 == null) {
            str4 = "";
        } else {
            str4 = str3;
        }
        // Levels 2 to 6 match Log.VERBOSE through Log.ERROR; any other level, such as 7, is
        // dropped without output.
        switch (i) {
            case 2:
                Log.v(str2, str4, th);
                return;
            case 3:
                Log.d(str2, str4, th);
                return;
            case 4:
                Log.i(str2, str4, th);
                return;
            case 5:
                Log.w(str2, str4, th);
                return;
            case 6:
                Log.e(str2, str4, th);
                return;
            default:
                return;
        }
    }
}
