/*
 * Schedules a repeating java.util.Timer whose background tick is relayed through a Handler on the
 * main looper. As a result, TickListener.onTick always runs on the main thread. Each call to
 * onTick receives a count that starts at 0 and grows by one per tick. The timer keeps running
 * until the caller cancels the Timer that scheduleTimer returns.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * timer utils
 */
public class TimerUtils {
    public static Timer scheduleTimer(long delay, long period, TimerUtils.TickListener tickListener) {
        Timer timer = new Timer();
        timer.schedule(new TimerUtils.TimerTickTask(tickListener), delay, period);
        return timer;
    }

    public interface TickListener {
        void onTick(int count);
    }

    static final class TimerTickTask extends TimerTask {
        /**
         * The counter is read and incremented only in handleMessage, on the main thread, and it
         * yields 0, 1, 2 and so on.
         */
        final AtomicInteger counter = new AtomicInteger();
        /**
         * The handler is bound to the main looper, so a TimerTickTask can be created on any
         * thread.
         */
        final Handler handler = new TimerUtils.TimerTickTask.TickHandler(this, Looper.getMainLooper());
        final TimerUtils.TickListener tickListener;

        TimerTickTask(TimerUtils.TickListener listener) {
            this.tickListener = listener;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts message 1, so the listener is never called
            // on the Timer thread.
            this.handler.sendEmptyMessage(1);
        }

        // delivers the ticks on the main thread
        static class TickHandler extends Handler {
            final TimerUtils.TimerTickTask timerTask;

            TickHandler(TimerUtils.TimerTickTask timerTickTask, Looper looper) {
                super(looper);
                this.timerTask = timerTickTask;
            }

            @Override // android.os.Handler
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1) {
                    // getAndIncrement passes the value before the increment, so the first tick
                    // reports 0.
                    this.timerTask.tickListener.onTick(this.timerTask.counter.getAndIncrement());
                }
            }
        }
    }
}
