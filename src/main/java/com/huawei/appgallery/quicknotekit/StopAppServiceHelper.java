/*
 * Stops the app service when asked: requestStop dispatches a stop intent on a worker thread, then
 * a check on the main thread logs out and restarts the app. The check is posted twice, once right
 * after the dispatch and once after 10 seconds as a fallback. The first check to run does the
 * work, cancels the other and clears running. A static stopLinkNow flag makes the next requestStop
 * only clear the flag.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

public class StopAppServiceHelper {
    /**
     * Static, so it is shared by every instance; setting it to true makes the next requestStop
     * skip stopping.
     */
    private static boolean stopLinkNow = false;
    private WeakReference<Context> contextRef;
    private StopAppServiceDispatcher stopLinkNowService;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;
    /**
     * Set by requestStop and cleared at the end of stopService, so a second check that still runs
     * finds it false and skips logout.
     */
    private volatile boolean running = false;

    private Runnable stopServiceTask = new Runnable() {
        @Override
        public void run() {
            SafeIntent stopServiceIntent = new SafeIntent(new Intent("linknow.intent.action.STOP_APP_SERVICE"));
            stopLinkNowService.dispatchStopService(stopServiceIntent, StopAppServiceHelper.this.contextRef.get());
            // Posting the check right after the dispatch means stopping normally happens without
            // waiting for the 10-second fallback.
            mainHandler.post(checkStopTask);
        }
    };
    private Runnable checkStopTask = new Runnable() {
        @Override
        public void run() {
            if (StopAppServiceHelper.this.running) {
                StopAppServiceHelper.this.stopService();
            }
        }
    };

    /**
     * Each instance starts its own worker thread, and only stopService quits it.
     */
    private StopAppServiceHelper(Context context) {
        workerThread = new HandlerThread("stop_service");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        contextRef = new WeakReference<>(context);
        stopLinkNowService = new StopAppServiceDispatcher();
    }

    private void logout(Context context) {
        // The flag is cleared before logging out, so a leftover request cannot suppress a later
        // stop.
        setStopLinkNow(false);
        AccountLogoutHelper.logout(context);
        LogoutUtils.restartApp(context);
    }

    public static void setStopLinkNow(boolean stopLinkNow) {
        StopAppServiceHelper.stopLinkNow = stopLinkNow;
    }

    public static StopAppServiceHelper create(Context context) {
        return new StopAppServiceHelper(context);
    }

    public static boolean isStopLinkNow() {
        return stopLinkNow;
    }

    private void stopService() {
        if (!running) {
            return;
        }
        if (workerThread != null) {
            // After quitSafely the worker looper accepts no new work, so this instance cannot run
            // a second stop.
            workerThread.quitSafely();
        }
        workerHandler.removeCallbacks(stopServiceTask);
        mainHandler.removeCallbacks(checkStopTask);
        // If the context has been collected, logout and restart are skipped, but running is still
        // cleared.
        if (contextRef.get() != null) {
            logout(contextRef.get());
        }
        running = false;
    }

    public void requestStop() {
        AppStoreLogger.error("StopAppServiceEvent", "isStopLinkNow :" + stopLinkNow);
        // A set flag is consumed here, and no intent is sent and no check is scheduled for this
        // request.
        if (stopLinkNow) {
            setStopLinkNow(false);
        } else {
            running = true;
            // fall back to stopping locally if the stop broadcast is not handled in time
            mainHandler.postDelayed(checkStopTask, 10000);
            workerHandler.post(stopServiceTask);
        }
    }
}
