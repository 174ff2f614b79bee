/*
 * Adds the inviter's RTC channel and one answer per invitee to the base control response, each
 * readable and settable through plain accessors.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;

/**
 * The answers to a PK invitation: the inviter's RTC channel and each invitee's answer.
 */
public class InvitePKResultNotice extends BaseCtrlRsp {
    private RtcMedia srcRtcMedia;

    /**
     * Each entry holds one invitee's result and channel; the getter returns the stored list
     * itself, not a copy.
     */
    private List<DstLiveRtcMediaNotice> dstLiveRtcMedias;

    public RtcMedia getSrcRtcMedia() {
        return srcRtcMedia;
    }

    public void setSrcRtcMedia(RtcMedia srcRtcMedia) {
        this.srcRtcMedia = srcRtcMedia;
    }

    public List<DstLiveRtcMediaNotice> getDstLiveRtcMedias() {
        return dstLiveRtcMedias;
    }

    public void setDstLiveRtcMedias(List<DstLiveRtcMediaNotice> dstLiveRtcMedias) {
        this.dstLiveRtcMedias = dstLiveRtcMedias;
    }
}
