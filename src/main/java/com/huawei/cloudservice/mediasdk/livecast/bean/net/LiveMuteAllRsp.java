/*
 * Response to the room-wide mute request, holding both mic settings as int fields.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * 全体禁麦/全员静音的响应类
 *
 */
public class LiveMuteAllRsp extends BaseCtrlRsp {
    /**
     * 是否禁言
     */
    private int enableMic;

    /**
     * 是否允许开麦
     */
    private int micAllowed;

    /**
     * An int rather than the request's Boolean, so a value never set reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    public int getEnableMic() {
        return enableMic;
    }

    public void setEnableMic(int enableMic) {
        this.enableMic = enableMic;
    }

    public int getMicAllowed() {
        return micAllowed;
    }

    public void setMicAllowed(int micAllowed) {
        this.micAllowed = micAllowed;
    }
}
