package com.huawei.appgallery.quicknotekit;

import java.lang.ref.WeakReference;

/**
 * 延迟检测expression的计时器
 */
public class DelayedEvaluator {
    private com.huawei.quickcard.b evaluatorTimer;

    /**
     * Held weakly so a pending timer does not keep the callback alive. Once the callback is
     * collected, evaluations are dropped silently.
     */
    private WeakReference<com.huawei.quickcard.a> callbackRef;

    private com.huawei.quickcard.utils.p countDownTimer;

    public DelayedEvaluator(com.huawei.quickcard.a callback) {
        bindCallback(callback);
    }

    private void bindCallback(com.huawei.quickcard.a callback) {
        if (callback == null) {
            return;
        }

        callbackRef = new WeakReference<>(callback);
        // Registered with the callback. startTimer starts nothing while this is null, which
        // happens when no callback was given.
        evaluatorTimer = this::evaluate;
        callback.a(evaluatorTimer);
    }

    private void evaluate(String expression) {
        WeakReference<com.huawei.quickcard.a> callbackReference = callbackRef;
        if (callbackReference == null) {
            return;
        }
        com.huawei.quickcard.a callback = callbackReference.get();
        if (callback == null) {
            return;
        }
        callback.a(expression);
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        com.huawei.quickcard.utils.p timer = this.countDownTimer;
        if (timer != null) {
            timer.a();
            this.countDownTimer = null;
        }
    }

    /**
     * 开启计时器
     * @param expression expression
     * @param delay 延迟
     * @param delayOnly 传给计时器的启动标志
     */
    public void startTimer(final String expression, long delay, boolean delayOnly) {
        // Only one timer runs at a time. Any earlier timer is cancelled before a new one is made.
        com.huawei.quickcard.utils.p timer = countDownTimer;
        if (timer != null) {
            timer.a();
        }

        if (evaluatorTimer == null) {
            return;
        }
        countDownTimer = new com.huawei.quickcard.utils.p(delay) {
            @Override
            public void b() {
                try {
                    evaluate(expression);
                } catch (Throwable t) {
                    QuickCardLog.error("CountDownTimerImpl", "evaluate failed");
                }
            }
        };
        countDownTimer.a(delayOnly);
    }
}
