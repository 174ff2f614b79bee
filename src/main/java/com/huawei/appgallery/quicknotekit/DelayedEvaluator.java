/*
 * Re-evaluates an expression through a CardContext on a RepeatingTimer, holding the context only
 * weakly so the timer does not keep it alive. The constructor registers a callback with the
 * context; without a context, startTimer returns before creating a timer. Each startTimer first
 * stops any previous timer, so at most one runs per instance.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.utils.RepeatingTimer;

import java.lang.ref.WeakReference;

/**
 * 延迟检测expression的计时器
 */
public class DelayedEvaluator {
    private ExpressionCallback evaluatorTimer;

    private WeakReference<CardContext> callbackRef;

    private RepeatingTimer countDownTimer;

    public DelayedEvaluator(CardContext callback) {
        bindCallback(callback);
    }

    private void bindCallback(CardContext callback) {
        if (callback == null) {
            return;
        }

        callbackRef = new WeakReference<>(callback);
        evaluatorTimer = this::evaluate;
        callback.addExpressionCallback(evaluatorTimer);
    }

    private void evaluate(String expression) {
        WeakReference<CardContext> callbackReference = callbackRef;
        if (callbackReference == null) {
            return;
        }
        CardContext callback = callbackReference.get();
        // Once the context has been collected, evaluation silently stops.
        if (callback == null) {
            return;
        }
        callback.evaluate(expression);
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        RepeatingTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.stop();
            // Clearing the field makes a repeated cancel a no-op.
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
        RepeatingTimer timer = countDownTimer;
        if (timer != null) {
            timer.stop();
        }

        if (evaluatorTimer == null) {
            return;
        }
        countDownTimer = new RepeatingTimer(delay) {
            @Override
            public void onTick() {
                try {
                    evaluate(expression);
                } catch (Throwable t) {
                    QuickCardLog.error("CountDownTimerImpl", "evaluate failed");
                }
            }
        };
        countDownTimer.start(delayOnly);
    }
}
