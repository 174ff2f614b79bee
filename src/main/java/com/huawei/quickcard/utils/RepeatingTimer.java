/*
 * Calls onTick on a Handler, once or repeatedly: start posts the first message one interval later,
 * and each handled message posts the next. Ticks, start and stop all run while holding the timer's
 * monitor, so a stop cannot interleave with a tick.
 */
package com.huawei.quickcard.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * A repeating timer.
 */
public abstract class RepeatingTimer {

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            synchronized (RepeatingTimer.this) {
                if (stopped) {
                    return;
                }
                RepeatingTimer.this.onTick();
                if (repeating) {
                    long nowElapsed = SystemClock.elapsedRealtime();
                    Message msg = this.obtainMessage(1);
                    // The next delay realigns ticks to multiples of interval from lastStartTime.
                    // With interval 100, a start at 0 and a tick at 105, the delay is -5 + 100 =
                    // 95, so the next tick lands at 200.
                    sendMessageDelayed(msg,
                        (lastStartTime + interval - nowElapsed)
                            + interval * ((nowElapsed - lastStartTime) / interval));
                } else {
                    stopped = true;
                }
            }
        }
    };
    private final long interval;
    private boolean stopped = true;
    private long lastStartTime;
    private boolean repeating;

    /**
     * create a repeating timer.
     *
     * @param interval the interval
     */
    public RepeatingTimer(long interval) {
        this.interval = interval;
    }

    /**
     * On tick.
     */
    public abstract void onTick();

    /**
     * Stop synchronized.
     */
    public final synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        handler.removeMessages(1);
    }

    /**
     * Start synchronized.
     *
     * @param repeating begins repeatedly.
     */
    public final synchronized void start(boolean repeating) {
        // A non-positive interval leaves the timer stopped.
        if (interval <= 0) {
            return;
        }
        this.repeating = repeating;
        lastStartTime = SystemClock.elapsedRealtime();
        handler.removeMessages(1);
        handler.sendMessageDelayed(handler.obtainMessage(1), interval);
        stopped = false;
    }
}
