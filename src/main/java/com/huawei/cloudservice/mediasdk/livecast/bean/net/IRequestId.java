package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * A request that brings its own request id; the web socket message then carries that id instead of
 * a fresh one.
 */
public interface IRequestId {
    String getRequestId();

    void setRequestId(String requestId);
}
