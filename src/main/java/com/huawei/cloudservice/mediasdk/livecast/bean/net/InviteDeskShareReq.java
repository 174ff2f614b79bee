/*
 * Invitation to share a desktop, naming inviter and invitee. The share type starts at 1, the
 * expiry at 0, and the invitee at null until set.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

public class InviteDeskShareReq extends BaseReq {
    /**
     * 分享类型
     */
    private Integer shareType = 1;

    /**
     * 过期时间
     */
    private Integer expiredTime = 0;

    /**
     * 被邀请人
     */
    private BaseParticipant inviteeParticipant = null;

    /**
     * 邀请人
     */
    private BaseParticipant inviterParticipant;


    /**
     * Returns null if null was passed to setExpiredTime, so unboxing it to int can throw.
     */
    public Integer getExpiredTime() {
        return expiredTime;
    }

    public BaseParticipant getInviteeParticipant() {
        return inviteeParticipant;
    }

    public BaseParticipant getInviterParticipant() {
        return inviterParticipant;
    }

    public Integer getShareType() {
        return shareType;
    }

    public void setExpiredTime(Integer expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setInviteeParticipant(BaseParticipant inviteeParticipant) {
        this.inviteeParticipant = inviteeParticipant;
    }

    public void setInviterParticipant(BaseParticipant inviterParticipant) {
        this.inviterParticipant = inviterParticipant;
    }

    /**
     * Takes an int that is autoboxed, so shareType cannot be reset to null here. setExpiredTime
     * and the participant setters, by contrast, accept null.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
