package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * An applicant withdraws the application to link the microphone.
 */
public class CancelApplyLinkMicReq {
    private BaseParticipant applyParticipant;

    public BaseParticipant getApplyParticipant() {
        return applyParticipant;
    }

    public void setApplyParticipant(BaseParticipant applyParticipant) {
        this.applyParticipant = applyParticipant;
    }
}
