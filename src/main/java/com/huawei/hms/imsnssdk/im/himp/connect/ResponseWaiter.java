/*
 * Pairs a message key with a one-shot latch and an optional result callback.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

import java.util.concurrent.CountDownLatch;

/**
 * ResponseWaiter
 */
public class ResponseWaiter {

    /**
     * key for msg
     */
    private String key;

    /**
     * ResultCallback
     */
    private ResultCallback callback;

    /**
     * CountDownLatch
     */
    private CountDownLatch latch;

    public ResponseWaiter(String key) {
        this.key = key;
        // A count of 1 means a single countDown releases every thread waiting on the latch, and
        // the latch cannot be reset for reuse.
        latch = new CountDownLatch(1);
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public CountDownLatch getLatch() {
        return latch;
    }

    public String getKey() {
        return key;
    }

    public interface ResultCallback {

        /**
         * called on result available
         *
         * @param result, the result to be gotten
         */
        void onResult(Object result);
    }
}
