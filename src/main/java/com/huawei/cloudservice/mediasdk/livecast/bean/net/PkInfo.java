package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * A PK a live takes part in: its id and state (0 not started, 1 started), the inviter's RTC
 * channel, the invitees' answers and the participants.
 */
public class PkInfo {
    private String pkId;

    private int pkState;

    private RtcMedia srcRtcMedia;

    private List<DstLiveRtcMediaNotice> dstLiveRtcMedias;

    private List<LiveParticipant> pkParticipants;

    public String getPkId() {
        return pkId;
    }

    public int getPkState() {
        return pkState;
    }

    public RtcMedia getSrcRtcMedia() {
        return srcRtcMedia;
    }

    public List<DstLiveRtcMediaNotice> getDstLiveRtcMedias() {
        return dstLiveRtcMedias;
    }

    public List<LiveParticipant> getPkParticipants() {
        return pkParticipants;
    }

    public void setPkParticipants(List<LiveParticipant> pkParticipants) {
        this.pkParticipants = pkParticipants;
    }
}
