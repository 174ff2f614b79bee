package com.huawei.appgallery.quicknotekit;

import android.util.Log;

/**
 * Names of the android.util.Log priorities, as logcat prints them.
 */
public final class LogLevels {
    private LogLevels() {
    }

    /**
     * "V", "D", "I", "W", "E" or "A"; any other number is given as it is.
     */
    public static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                return String.valueOf(level);
        }
    }
}
