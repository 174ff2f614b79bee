package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Status reported by a participant.
 */
public class ReportStatusNotice {
    private LiveParticipant participant;

    public LiveParticipant getParticipant() {
        return participant;
    }
}
