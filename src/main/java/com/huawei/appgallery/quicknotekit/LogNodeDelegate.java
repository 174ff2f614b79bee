package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * Hands the records of AppLogger to a log node (the log file) that is set up with the same
 * configuration.
 */
public class LogNodeDelegate implements LogDelegate {
    private final LogDelegate node;

    public LogNodeDelegate(LogDelegate node) {
        this.node = node;
    }

    @Override
    public void init(Context context, LogConfig2 config) {
        node.init(context, config);
    }

    @Override
    public void log(String logItem, int priority, String tag, String message, Throwable throwable) {
        node.log(logItem, priority, tag, message, throwable);
    }
}
