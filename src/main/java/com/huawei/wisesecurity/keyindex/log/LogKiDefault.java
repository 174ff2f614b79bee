package com.huawei.wisesecurity.keyindex.log;

import android.util.Log;

/**
 * The logger used until the host hands in its own: writes to the Android log.
 */
public class LogKiDefault implements ILogKi {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
