/*
 * Abstract main-thread countdown. start() fixes an absolute end time on the elapsed-realtime clock
 * and posts a message to a Handler bound to the main looper. Each message computes the time left
 * and then either calls onFinish, or calls onTick and reposts itself. Subclasses supply onTick and
 * onFinish, which run on the main thread while the timer's monitor is held, except for the
 * zero-duration case in start. cancel() sets the flag and drops pending messages, and start()
 * clears the flag, so a cancelled timer can be started again.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时类
 *
 */
public abstract class CountdownTimer {
    /**
     * 定时器时间，单位毫秒
     */
    private final long millisInFuture;

    /**
     * 倒计时间隔，单位毫秒
     */
    private final long countDownInterval;

    /**
     * 取消倒计时标记
     */
    private boolean cancelled = false;

    /**
     * 倒计时结束的系统时间，单位毫秒
     */
    private long millisUntilFinished;

    /**
     * 倒计时回调handler
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Locks the same monitor as start, cancel and isCancelled, so a tick cannot interleave
            // with them. A message already dequeued when cancel runs still sees the flag here and
            // stops.
            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }
                // elapsedRealtime keeps counting through deep sleep and ignores wall-clock
                // changes, so the end time stays valid across both.
                final long millisLeft = millisUntilFinished - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // 考虑到耗时较长时，调整下个周期触发的间隔时间
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    // Example with interval 1000: if 300 ms are left and onTick took 50 ms, the
                    // next message comes in 250 ms, finds no time left and calls onFinish.
                    if (millisLeft < countDownInterval) {
                        // 剩余时长小于倒计时间隔，按剩余时长延迟
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        delay = countDownInterval - lastTickDuration;
                        // A tick longer than one interval skips whole intervals instead of firing
                        // late ticks back to back. With interval 1000 and a 2300 ms tick, -1300
                        // becomes -300 and then 700.
                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(0x01), delay);
                }
            }
        }
    };

    /**
     * 定时器构造函数
     *
     * @param millisInFuture    定时器时间总时长
     * @param countDownInterval 间隔
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 取消倒计时
     */
    public final synchronized void cancel() {
        cancelled = true;
        tickHandler.removeMessages(0x01);
    }

    /**
     * 倒计时回调
     *
     * @param millisUntilFinish 剩余时长，单位毫秒
     */
    public abstract void onTick(long millisUntilFinish);

    /**
     * 是否取消
     *
     * @return 是否
     */
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /**
     * 倒计时结束回调
     */
    public abstract void onFinish();

    /**
     * 开始倒计时
     *
     * @return 倒计时实例
     */
    public final synchronized CountdownTimer start() {
        cancelled = false;
        // A zero or negative duration calls onFinish at once on the caller's thread and posts no
        // message.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // The end time is fixed before the first message is posted without delay, so the first
        // onTick receives the full duration minus queue latency.
        millisUntilFinished = SystemClock.elapsedRealtime() + millisInFuture;
        tickHandler.sendMessage(tickHandler.obtainMessage(0x01));
        return this;
    }
}
