/*
 * Runs the policy's task and, on failure, retries it by following a queue of steps, each holding a
 * remaining count and a delay. Failures become delayed attempts on a main-looper Handler, and each
 * attempt goes through the policy's scheduler. With steps (2, 1000 ms) then (1, 5000 ms), the task
 * runs at most four times: once at start, twice after 1000 ms and once after 5000 ms. Success or
 * cancel stops the chain.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class RetryEngine {
    /**
     * Holds the policy's step objects themselves. Decrementing retriesLeft therefore uses up the
     * policy's counts, and a second startRetry sees only what is left.
     */
    private final Queue<RetryPolicy.RetryStep> sequence;

    private final RetryPolicy policy;

    private final Handler handler;

    private volatile boolean canceled = false;

    public RetryEngine(RetryPolicy config) {
        if (config == null) {
            config = new RetryPolicy(null);
        }
        this.sequence = new LinkedBlockingDeque<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.policy = config;
    }

    /**
     * schedule request
     */
    private void scheduleAttempt() {
        if (canceled) {
            return;
        }

        // A completion that arrives with canceled already true is ignored in performRequest, so an
        // attempt that gets past this check does nothing further.
        policy.scheduler.schedule(RetryEngine.this::performRequest);
    }

    /**
     * find next retry step and retry
     */
    private void scheduleNextRetry() {
        handler.post(() -> {
            // Runs on the main thread. The head step is used until its count reaches zero; it is
            // then removed and logged, and the next step takes over.
            while (!sequence.isEmpty()) {
                RetryPolicy.RetryStep step = sequence.peek();
                if (step != null && step.retriesLeft > 0) {
                    step.retriesLeft--;
                    long delay = step.delay;
                    PushServiceLogger.INSTANCE.info("Engine", "delay " + delay + " millis retry");
                    handler.postDelayed(RetryEngine.this::scheduleAttempt, delay);
                    return;
                } else {
                    RetryPolicy.RetryStep retrying = sequence.poll();
                    if (retrying != null) {
                        PushServiceLogger.INSTANCE.info("Engine",
                                "retry strategy complete: count" + retrying.retriesLeft + ", delays:" + retrying.delay);
                    }
                }
            }
            PushServiceLogger.INSTANCE.info("Engine", "retry all complete");
        });
    }

    /**
     * perform request
     * 1. when response is exception, retry
     * 2. when response result is not success, retry
     */
    private void performRequest() {
        PushServiceLogger.INSTANCE.info("Engine", "start");

        // Success requires both a completed task and a result whose success flag is set. The
        // short-circuit keeps getResult() from being read on a failed task.
        policy.task.run()
                .addOnCompleteListener(result -> {
                    PushServiceLogger.INSTANCE.info("Engine", "complete once, result success:" +
                            (result.isSuccessful() && result.getResult().success));
                    if (!canceled) {
                        if (!result.isSuccessful()) {
                            PushServiceLogger.INSTANCE.info("Engine", "result exception");
                            scheduleNextRetry();
                        } else if (!result.getResult().success) {
                            if (result.getResult().exception != null) {
                                PushServiceLogger.INSTANCE.info("Engine", "result exception");
                            }
                            scheduleNextRetry();
                        } else {
                            PushServiceLogger.INSTANCE.info("Engine", "result is success,stop retry");
                        }
                    } else {
                        PushServiceLogger.INSTANCE.info("Engine", "retry canceled, return");
                    }
                });
    }

    /**
     * cancel task
     */
    public void cancel() {
        if (canceled) {
            return;
        }

        PushServiceLogger.INSTANCE.info("Engine", "cancel retry");
        canceled = true;
        // Removing every callback drops pending delayed attempts and any queued step lookup.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     *  start retry
     */
    public void startRetry() {
        PushServiceLogger.INSTANCE.info("Engine", "start retry task");
        RetryPolicy localPolicy = this.policy;
        if (localPolicy.task == null) {
            return;
        }

        for (RetryPolicy.RetryStep current : localPolicy.steps) {
            // Only steps with a positive count and a non-negative delay are queued; the unbounded
            // deque accepts every offer.
            if (current != null && current.retriesLeft > 0 && current.delay >= 0L && !sequence.offer(current)) {
                PushServiceLogger.INSTANCE.warn("Engine", "queue offer delay false");
            }
        }
        // The first attempt is scheduled at once, with no delay.
        scheduleAttempt();
    }
}
