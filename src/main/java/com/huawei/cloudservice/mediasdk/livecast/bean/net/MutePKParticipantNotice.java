package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a PK participant's audio or video was switched.
 */
public class MutePKParticipantNotice {
    private PKParticipant pkParticipant;
    private boolean enableAudio;
    private boolean enableVideo;

    public PKParticipant getPkParticipant() {
        return pkParticipant;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public boolean isEnableVideo() {
        return enableVideo;
    }
}
