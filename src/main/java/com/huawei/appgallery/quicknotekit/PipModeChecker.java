/*
 * Runs a one-shot check 2000 ms after startTimer, hops to the main thread and calls the listener's
 * onPipModeCheck. Each start cancels any pending check first, so repeated starts restart the
 * delay.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class PipModeChecker {
    private String tag = "PipCheckTask";

    private PipModeListener listener;

    private Timer timer;

    private TimerTask timerTask;

    /**
     * A cancelled Timer can't schedule again, so both references are dropped and prepareTimer must
     * build new ones.
     */
    public void cancelTimerTask() {
        VideoKitConfig.INSTANCE.info(tag, "cancelTimerTask");
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    public void setListener(PipModeListener listener) {
        this.listener = listener;
    }

    public void prepareTimer() {
        // After this cancel both fields are null, so the checks below always create a fresh task
        // and timer.
        cancelTimerTask();
        if (null == this.timerTask) {
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the timer's own thread; posting to the main looper makes
                    // the listener run on the UI thread. The listener is read at that moment, so a
                    // later setListener still applies.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        VideoKitConfig.INSTANCE.debug(tag, "checkPipMode");
                        if (listener != null) {
                            listener.onPipModeCheck();
                        }
                    });
                }
            };
        }
        if (null == this.timer) {
            this.timer = new Timer();
        }
    }

    public interface PipModeListener {
        void onPipModeCheck();
    }

    public void startTimer() {
        prepareTimer();
        if (null != this.timer) {
            this.timer.schedule(this.timerTask, 2000);
        }
    }

}
