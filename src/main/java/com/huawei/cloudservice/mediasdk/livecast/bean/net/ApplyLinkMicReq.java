package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * An audience member applies to link the microphone; the application expires after expiredTime
 * seconds when given.
 */
public class ApplyLinkMicReq {
    private BaseParticipant applyParticipant;

    private Integer expiredTime;

    public BaseParticipant getApplyParticipant() {
        return applyParticipant;
    }

    public void setApplyParticipant(BaseParticipant applyParticipant) {
        this.applyParticipant = applyParticipant;
    }

    public Integer getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Integer expiredTime) {
        this.expiredTime = expiredTime;
    }
}
