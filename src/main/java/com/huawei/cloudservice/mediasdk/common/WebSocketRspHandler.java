/*
 * Handler whose single method, handleResponse, takes a WebSocketRsp and has an empty body.
 */
package com.huawei.cloudservice.mediasdk.common;

import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;

public class WebSocketRspHandler {
    public void handleResponse(WebSocketRsp response) {
    }
}
