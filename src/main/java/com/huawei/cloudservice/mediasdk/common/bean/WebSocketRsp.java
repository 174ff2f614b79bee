/*
 * Received WebSocket message with two local extras, an error code and a receive time. Both start
 * at 0 rather than null, so an unset value cannot be told apart from an explicit 0.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

/**
 * WebSocketRsp
 */
public class WebSocketRsp extends CommonWebSocket {
    private int selfError = 0;

    private long receiveTime = 0;

    public long getReceiveTime() {
        return receiveTime;
    }

    public int getSelfError() {
        return selfError;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSelfError(int selfError) {
        this.selfError = selfError;
    }
}
