package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * What a RetryEngine runs: the attempt, the scheduler that starts each attempt, and the backoff
 * steps (so many retries after such a delay) that follow a failed attempt, in the order added.
 */
public class RetryPolicy {
    /**
     * One attempt; its result tells whether the attempt succeeded.
     */
    public interface Attempt {
        Task<TaskResult> run();
    }

    /**
     * Starts an attempt.
     */
    public interface Scheduler {
        void schedule(Runnable attempt);
    }

    public static class RetryStep {
        int retriesLeft;
        final long delay;

        RetryStep(int retries, long delay) {
            this.retriesLeft = retries;
            this.delay = delay;
        }
    }

    final Attempt task;

    final Scheduler scheduler = Runnable::run;

    final List<RetryStep> steps = new ArrayList<>();

    public RetryPolicy(Attempt task) {
        this.task = task;
    }

    public void setBackoff(int retries, long delayMillis) {
        steps.add(new RetryStep(retries, delayMillis));
    }
}
