package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * Web socket request
 *
 * @param <T> Web socket response type
 */
public interface WsRequest<T extends BaseCtrlRsp> {
    /**
     * Submit web socket request
     *
     * @param callback request callback
     */
    void submit(WsCallback<T> callback);
}
