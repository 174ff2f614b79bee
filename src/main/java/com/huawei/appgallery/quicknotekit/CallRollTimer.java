package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Counts a roll call down on a handler: every interval it reports the seconds gone and the seconds left, and when
 * none are left it reports the end. A cancelled timer reports nothing more.
 */
public class CallRollTimer {
    private final long intervalMillis;

    private final int totalSeconds;

    private final Handler handler;

    private final TimerCallback callback;

    private long startMillis;

    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            int elapsedSeconds = (int) ((System.currentTimeMillis() - startMillis) / 1000);
            int remainingSeconds = Math.max(totalSeconds - elapsedSeconds, 0);
            callback.onTick(elapsedSeconds, remainingSeconds);
            if (remainingSeconds == 0) {
                running = false;
                callback.onFinish(false, 0);
                return;
            }
            handler.postDelayed(this, intervalMillis);
        }
    };

    private CallRollTimer(long intervalMillis, int totalSeconds, Handler handler, TimerCallback callback) {
        this.intervalMillis = intervalMillis;
        this.totalSeconds = totalSeconds;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * A timer of totalSeconds that ticks every intervalMillis on the handler (the main thread where it is null).
     */
    public static CallRollTimer create(long intervalMillis, int totalSeconds, Handler handler, TimerCallback callback) {
        return new CallRollTimer(intervalMillis, totalSeconds, handler, callback);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        startMillis = System.currentTimeMillis();
        callback.onStart();
        handler.postDelayed(tick, intervalMillis);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * What the timer reports.
     */
    public interface TimerCallback {
        void onStart();

        void onTick(int elapsedSeconds, int remainingSeconds);

        /**
         * The count has ended; cancelled is false when the time ran out.
         */
        void onFinish(boolean cancelled, int remainingSeconds);
    }

    /**
     * The time left as shown on a roll call: minutes and seconds, e.g. 75 gives "01:15".
     */
    public static final class RemainTimeText {
        private RemainTimeText() {
        }

        public static String format(int seconds) {
            int shown = Math.max(seconds, 0);
            return String.format(Locale.ROOT, "%02d:%02d", shown / 60, shown % 60);
        }
    }
}
