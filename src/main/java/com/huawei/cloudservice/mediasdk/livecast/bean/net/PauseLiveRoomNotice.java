package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that the live room was paused.
 */
public class PauseLiveRoomNotice {
    private String liveRoomId;
    private int pauseCode;

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public int getPauseCode() {
        return pauseCode;
    }
}
