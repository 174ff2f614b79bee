/*
 * Fallback for every code except DEVICE_ID_MISMATCH: it ignores the bundle and writes one info log
 * line, nothing else.
 */
package com.huawei.wisesecurity.keyindex.exception;

import android.os.Bundle;

import com.huawei.wisesecurity.keyindex.log.LogKi;

class QuietHandler implements Handler {
    private static final String TAG = "QuietHandler";

    @Override
    public void handle(Bundle bundle) {
        LogKi.i(TAG, "handle keyIndex exception : do nothing and throw");
    }
}
