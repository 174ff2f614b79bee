package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * A result callback for calls whose outcome is only logged: the operation name given at
 * construction is logged with the result code and message.
 */
public class LoggingCallback implements ResultCallback {
    private static final String TAG = "LoggingCallback";

    private final String operation;

    public LoggingCallback(String operation) {
        this.operation = operation;
    }

    @Override
    public void onSuccess(int code, String message) {
        Logger.i(TAG, operation + " success, code: " + code + ", message: " + message);
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.e(TAG, operation + " failed, code: " + code + ", message: " + message);
    }
}
