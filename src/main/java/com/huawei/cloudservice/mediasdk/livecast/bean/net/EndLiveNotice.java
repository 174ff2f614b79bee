package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a live, or its whole room, ended.
 */
public class EndLiveNotice {
    private int endReason;
    private String endMessage;
    private boolean endLiveRoom;

    public int getEndReason() {
        return endReason;
    }

    public String getEndMessage() {
        return endMessage;
    }

    public boolean isEndLiveRoom() {
        return endLiveRoom;
    }
}
