/*
 * Response to muting one participant, carrying only an enableMic int, which reads 0 when never
 * set.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * 禁言参会方响应
 *
 */
public class LiveParticipantMicRsp extends BaseCtrlRsp {
    private int enableMic;

    public int getEnableMic() {
        return enableMic;
    }

    public void setEnableMic(int enableMic) {
        this.enableMic = enableMic;
    }
}
