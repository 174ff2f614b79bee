/*
 * WebSocket message that adds an AuthReq payload to CommonWebSocket; authReq is null until set.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.AuthReq;

/**
 * WebSocket请求
 */
public class WebSocketReq extends CommonWebSocket {
    private AuthReq authReq;

    public AuthReq getAuthReq() {
        return authReq;
    }

    public void setAuthReq(AuthReq authReq) {
        this.authReq = authReq;
    }
}
