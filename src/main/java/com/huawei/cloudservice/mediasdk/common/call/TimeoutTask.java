/*
 * A Runnable that only passes its five captured values to the static WsRequestTask.onTimeout,
 * where the timeout is decided and reported.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Fails a web socket request that got no response in time.
 */
class TimeoutTask implements Runnable {
    private final WsRequestTask task;

    private final String requestTag;

    private final AtomicBoolean timeout;

    private final WsCallback callback;

    private final AtomicLong timeoutTime;

    /**
     * The parameter order differs from ResponseHandler's, where timeout and timeoutTime come
     * before requestTag.
     */
    TimeoutTask(WsRequestTask task, String requestTag, AtomicBoolean timeout, WsCallback callback,
        AtomicLong timeoutTime) {
        this.task = task;
        this.requestTag = requestTag;
        this.timeout = timeout;
        this.callback = callback;
        this.timeoutTime = timeoutTime;
    }

    @Override
    public void run() {
        WsRequestTask.onTimeout(task, requestTag, timeout, callback, timeoutTime);
    }
}
