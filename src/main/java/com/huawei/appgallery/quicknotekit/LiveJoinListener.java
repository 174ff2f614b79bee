/*
 * Receives the outcomes of joining a live room: a join response, a generic result, a failure, or a
 * raw WebSocket message. The first three carry a cross-site flag.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRsp;

public interface LiveJoinListener {

    void onJoinResult(int reqId, JoinLiveRsp rsp, boolean isCrossSite);


    void onGenericResult(int reqId, Object result, boolean isParent, boolean isCrossSite);


    void onFailure(int errCode, String errMsg, boolean isCrossSite);


    void onWebSocketMessage(WebSocketRsp rsp);
}
