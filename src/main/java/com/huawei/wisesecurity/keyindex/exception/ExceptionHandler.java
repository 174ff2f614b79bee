/*
 * Chooses a handler from the exception's error code: DEVICE_ID_MISMATCH gets
 * DeviceIdMisMatchHandler, every other code gets QuietHandler, and the bundle is passed through
 * unchanged.
 */
package com.huawei.wisesecurity.keyindex.exception;

import android.os.Bundle;

public class ExceptionHandler {

    /**
     * handle keyIndex exception
     */
    public static void handle(KiException ex) {
        // With no bundle, a device mismatch only clears data and skips re-registration.
        handle(ex, null);
    }

    public static void handle(KiException ex, Bundle bundle) {
        Handler handler;
        int errorCode = ex.getCode();
        switch (errorCode) {
            case KiErrorCode.DEVICE_ID_MISMATCH:
                handler = new DeviceIdMisMatchHandler();
                break;
            default:
                handler = new QuietHandler();
                break;
        }
        handler.handle(bundle);
    }

}
