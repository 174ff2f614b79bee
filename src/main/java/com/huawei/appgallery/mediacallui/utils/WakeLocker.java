/*
 * Wraps a single PowerManager wake lock, created in the constructor and tagged with the package
 * name. Acquire and release both check isHeld first, so repeated calls are no-ops. If the context
 * or power service is null, the lock stays null and both methods only log an error.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

/**
 * wake locke utils class
 */
public class WakeLocker {
    private static final String TAG = WakeLocker.class.getSimpleName();
    private PowerManager.WakeLock wakeLock;

    public WakeLocker(Context context) {
        if (context == null) {
            Log.e(TAG, "context should not be null");
            return;
        }
        // "power" is the service name passed to getSystemService, and the result is cast to
        // PowerManager.
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager == null) {
            Log.e(TAG, "powerManager should not be null");
        } else {
            this.wakeLock = powerManager.newWakeLock(268435466, context.getPackageName());
        }
    }

    public void acquireWakeLock() {
        PowerManager.WakeLock currentLock = this.wakeLock;
        if (currentLock == null) {
            Log.e(TAG, "wakeLock should not be null");
        } else if (!currentLock.isHeld()) {
            // The lock is acquired with no timeout, so it stays held until releaseWakeLock is
            // called.
            this.wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        PowerManager.WakeLock currentLock = this.wakeLock;
        if (currentLock == null) {
            Log.e(TAG, "wakeLock should not be null");
        } else if (currentLock.isHeld()) {
            this.wakeLock.release();
        }
    }
}
