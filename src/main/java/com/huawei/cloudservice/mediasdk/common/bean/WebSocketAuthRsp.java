/*
 * Reply to WebSocket authentication that adds the issued wsToken to the BaseRsp fields.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

/**
 * WebSocket鉴权回复
 */
public class WebSocketAuthRsp extends BaseRsp {

    private String wsToken;

    public String getWsToken() {
        return wsToken;
    }

    public void setWsToken(String wsToken) {
        this.wsToken = wsToken;
    }
}
