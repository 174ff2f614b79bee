/*
 * Getter-only notice; without setters, the participant stays null and expiredTime stays 0 unless
 * filled from outside these methods.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.BaseParticipant;

/**
 * Application of a participant to link mic.
 */
public class ApplyLinkMicNotice {
    private BaseParticipant applyParticipant;
    private int expiredTime;

    public BaseParticipant getApplyParticipant() {
        return applyParticipant;
    }

    public int getExpiredTime() {
        return expiredTime;
    }
}
