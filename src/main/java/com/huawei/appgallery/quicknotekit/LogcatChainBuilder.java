/*
 * Node in a chain of log builders that writes each record's message to Android logcat and forwards
 * it to the next node, if one is set. put and setName only forward, while setEntry both prints and
 * forwards. A null record stops there and is not passed on.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

/**
 * Log node that prints records to logcat and passes them on to the next node.
 *
 */
public final class LogcatChainBuilder extends AbstractChainBuilder {
    @Override
    public ChainBuilder put(final String key, final String value) {
        if (next != null) {
            next.put(key, value);
        }
        return this;
    }

    @Override
    public void setEntry(LogRecord record, int level, String tag) {
        if (record == null) {
            return;
        }

        printLog(record.getMessage(), level, tag);

        if (next != null) {
            next.setEntry(record, level, tag);
        }
    }

    @Override
    public void setName(String name) {
        if (next != null) {
            next.setName(name);
        }
    }

    public static ChainBuilder create() {
        return new LogcatChainBuilder();
    }

    /**
     * Private, so instances come only from create().
     */
    private LogcatChainBuilder() {
    }

    private void printLog(final String msg, final int level, final String tag) {
        if (msg == null) {
            return;
        }

        // Any level other than DEBUG, INFO, WARN or ERROR, including VERBOSE, is printed at info
        // priority.
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            default:
                Log.i(tag, msg);
        }
    }

}
