/*
 * Receives control responses (device id, parsed response, error text) and control events (key,
 * action, data, device id, timestamp).
 */
package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

public interface ControlCallback {

    /**
     * 控制消息响应
     */
    void onControlResponse(int deviceId, BaseCtrlRsp baseRsp, Object object, String errorMessage);


    void onControlEvent(String key, String action, String data, int deviceId, long timeStamp);
}
