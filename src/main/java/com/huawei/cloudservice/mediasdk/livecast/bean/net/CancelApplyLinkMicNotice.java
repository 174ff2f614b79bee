package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a link-mic application was withdrawn.
 */
public class CancelApplyLinkMicNotice {
    private BaseParticipant applyParticipant;

    public BaseParticipant getApplyParticipant() {
        return applyParticipant;
    }
}
