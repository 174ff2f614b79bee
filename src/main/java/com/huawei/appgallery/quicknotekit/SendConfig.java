package com.huawei.appgallery.quicknotekit;

/**
 * Timing of sends that wait for a reply: how long one attempt waits, and when the next attempt
 * goes out. Attempts are spaced one timeout apart, so a reply waited for over all attempts of a
 * task is resent exactly when its attempt times out.
 */
public final class SendConfig {
    private static final long SEND_TIMEOUT_MS = 5000L;

    private static final SendConfig INSTANCE = new SendConfig();

    private SendConfig() {
    }

    public static SendConfig getInstance() {
        return INSTANCE;
    }

    public long getSendTimeout() {
        return SEND_TIMEOUT_MS;
    }

    /**
     * The wait before the next attempt: one send timeout, whatever the task's state and however
     * many attempts it has made.
     */
    public long getResendDelay(boolean cancelled, int retryCount) {
        return SEND_TIMEOUT_MS;
    }
}
