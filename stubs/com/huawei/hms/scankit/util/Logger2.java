// Stand-in for the HMS scan kit's com.huawei.hms.scankit.util.Logger2 (not served): the kit's log, written
// to the Android log.
package com.huawei.hms.scankit.util;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
