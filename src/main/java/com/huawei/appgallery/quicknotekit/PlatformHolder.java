/*
 * Holds two static log delegates, a local Android printer and a remote one wrapping a file log
 * node, created once on class load; init forwards setup to the AppLogger singleton.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public final class PlatformHolder {
    public static final LogDelegate localPlatform;

    public static final LogDelegate remotePlatform;

    static {
        localPlatform = new AndroidLogPrinter();
        remotePlatform = new LogNodeDelegate(new FileLogNode2());
        new LogEntry(0, "", 0, "");
    }

    public static void init(Context context, LogConfig2 config) {
        AppLogger.getInstance().init(context, config);
    }
}
