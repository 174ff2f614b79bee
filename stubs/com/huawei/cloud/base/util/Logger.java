// Stand-in for the cloud base SDK's Logger: a named logger writing to the Android log.
package com.huawei.cloud.base.util;

import android.util.Log;

public final class Logger {
    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void w(String message) {
        Log.w(name, message);
    }
}
