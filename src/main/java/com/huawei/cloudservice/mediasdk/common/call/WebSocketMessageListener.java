package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;

/**
 * Web socket message listener
 *
 */
public interface WebSocketMessageListener {
    /**
     * On web socket message arrived invoke
     *
     * @param webSocketRsp web socket message
     */
    void onMessage(WebSocketRsp webSocketRsp);
}
