package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a participant left the PK.
 */
public class ExitPkNotice {
    private PKParticipant pkParticipant;

    public PKParticipant getPkParticipant() {
        return pkParticipant;
    }
}
