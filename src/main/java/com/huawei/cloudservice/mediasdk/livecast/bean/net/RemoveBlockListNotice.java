package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a participant left the block list.
 */
public class RemoveBlockListNotice {
    private String muteParticipantId;
    private Integer muteStatus;

    public String getMuteParticipantId() {
        return muteParticipantId;
    }

    public Integer getMuteStatus() {
        return muteStatus;
    }
}
