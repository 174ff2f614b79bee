package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * One invitee's answer to a PK invitation: the invitee, its result (0 accepts) and its side's live
 * and RTC channel.
 */
public class DstLiveRtcMediaNotice {
    private LiveParticipant participant;

    private int inviteResult;

    private DstLiveRtcMedia dstLiveRtcMedia;

    public LiveParticipant getParticipant() {
        return participant;
    }

    public int getInviteResult() {
        return inviteResult;
    }

    public DstLiveRtcMedia getDstLiveRtcMedia() {
        return dstLiveRtcMedia;
    }
}
