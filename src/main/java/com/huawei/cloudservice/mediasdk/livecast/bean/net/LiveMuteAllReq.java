/*
 * Request for a room-wide mic mute or mic permission change; both flags are nullable Boolean, so
 * each can be left unset.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 *全员禁言/全体静音请求实体类
 *
 *
 */
public class LiveMuteAllReq extends BaseReq {
    /**
     * 是否禁言, 支持激活/禁用
     */
    private Boolean enableMic = null;

    /**
     * 是否允许开麦
     */
    private Boolean micAllowed = null;

    public void setEnableMic(Boolean enableMic) {
        this.enableMic = enableMic;
    }

    public void setMicAllowed(Boolean micAllowed) {
        this.micAllowed = micAllowed;
    }

    /**
     * Returns null rather than false when enableMic was never set, so check for null before
     * unboxing.
     */
    public Boolean isEnableMic() {
        return enableMic;
    }

    public Boolean getMicAllowed() {
        return micAllowed;
    }
}
