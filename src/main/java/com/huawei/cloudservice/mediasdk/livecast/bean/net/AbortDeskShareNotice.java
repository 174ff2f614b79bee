package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a desk share was aborted.
 */
public class AbortDeskShareNotice {
    private String abortParticipantId;

    public String getAbortParticipantId() {
        return abortParticipantId;
    }
}
