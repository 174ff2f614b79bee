/*
 * Keeps the screen on for a view and, when the view's context is an Activity, also holds a full
 * wake lock. setPowerKeepOn(true) sets keep-screen-on, then lazily creates and acquires the lock.
 * setPowerKeepOn(false) clears the flag, then releases and drops the lock. release() drops both
 * the lock and the PowerManager.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;

public class WakeLockManager {

    /**
     * WakeLock manager
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Power manager
     */
    private PowerManager powerManager;

    /**
     * <br/>initialize the wakeLock.
     */
    private void initWakeLock(Context context) {
        // Only Activity contexts get a wake lock; others only get the view flag. An existing lock
        // is reused, not recreated.
        if (context instanceof Activity && this.wakeLock == null) {
            Activity activity = (Activity) context;
            if (this.powerManager == null) {
                this.powerManager = (PowerManager) activity.getSystemService(Activity.POWER_SERVICE);
            }
            if (this.powerManager != null) {
                this.wakeLock = this.powerManager.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK,
                        "huawei:course");
            }
            if (this.wakeLock != null) {
                // Without reference counting, one release undoes any number of acquire calls.
                this.wakeLock.setReferenceCounted(false);
            }
        }
    }

    /**
     * <br/>release wake lock.
     */
    public void release() {
        CourseLog.LOG.error("WakeLockManager", "release!");
        if (this.wakeLock != null) {
            // Nulling the lock makes the next keep-on call create a fresh one.
            this.wakeLock.release();
            this.wakeLock = null;
            CourseLog.LOG.error("WakeLockManager", "mWakeLock set null!");
        }
        if (this.powerManager != null) {
            powerManager = null;
            CourseLog.LOG.error("WakeLockManager", "powerManager set null!");
        }
    }

    /**
     * set power keep on.
     */
    public void setPowerKeepOn(View view, boolean isKeepOn) {
        CourseLog.LOG.info("WakeLockManager", "setPowerKeepOn =" + isKeepOn);
        if (view == null) {
            CourseLog.LOG.info("WakeLockManager", "view == = null");
            return;
        }
        try {
            if (isKeepOn) {
                view.setKeepScreenOn(true);
                initWakeLock(view.getContext());
                if (this.wakeLock != null) {
                    // Acquired with no timeout, so it is held until a release call.
                    this.wakeLock.acquire();
                }
            } else {
                view.setKeepScreenOn(false);
                if (this.wakeLock != null) {
                    this.wakeLock.release();
                    this.wakeLock = null;
                }
            }
        } catch (Throwable e) {
            // Any Throwable is swallowed and logged without detail, so callers never see a
            // failure.
            CourseLog.LOG.info("WakeLockManager", "Throwable e");
        }
    }
}
