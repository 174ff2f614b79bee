/*
 * Holds every value a pending request needs when its reply arrives, and forwards them unchanged,
 * with the reply, to the static WsRequestTask.onResponse, which holds all the logic. The atomic
 * flag, the atomic time and the future are held by reference, so changes made to them elsewhere
 * are seen when the reply is handled.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands the response to a web socket request back to its task.
 */
class ResponseHandler implements WebSocketMessageListener {
    private final WsRequestTask task;

    private final AtomicBoolean timeout;

    private final AtomicLong timeoutTime;

    private final String requestTag;

    private final ScheduledFuture future;

    private final WsCallback callback;

    private final String request;

    private final long invokeTime;

    private final String preRequestTag;

    private final Object object;

    /**
     * requestTag, request and preRequestTag are all Strings, so swapping two of them still
     * compiles and passes the wrong value to onResponse.
     */
    ResponseHandler(WsRequestTask task, AtomicBoolean timeout, AtomicLong timeoutTime, String requestTag,
        ScheduledFuture future, WsCallback callback, String request, long invokeTime, String preRequestTag,
        Object object) {
        this.task = task;
        this.timeout = timeout;
        this.timeoutTime = timeoutTime;
        this.requestTag = requestTag;
        this.future = future;
        this.callback = callback;
        this.request = request;
        this.invokeTime = invokeTime;
        this.preRequestTag = preRequestTag;
        this.object = object;
    }

    @Override
    public void onMessage(WebSocketRsp webSocketRsp) {
        // Runs on whatever thread delivers the message; this class adds no locking of its own.
        WsRequestTask.onResponse(task, timeout, timeoutTime, requestTag, future, callback, request, invokeTime,
            preRequestTag, object, webSocketRsp);
    }
}
