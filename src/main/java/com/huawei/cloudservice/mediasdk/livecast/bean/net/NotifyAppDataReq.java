package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * App data sent to participants of a live room: the sender, the targets (all when none) and the
 * data.
 */
public class NotifyAppDataReq {
    private String data;

    private BaseParticipant sendFrom;

    private List<BaseParticipant> targetParticipants;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public BaseParticipant getSendFrom() {
        return sendFrom;
    }

    public void setSendFrom(BaseParticipant sendFrom) {
        this.sendFrom = sendFrom;
    }

    public void setTargetParticipants(List<BaseParticipant> targetParticipants) {
        this.targetParticipants = targetParticipants;
    }
}
