package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Ends the live, and the live room with it when endLiveRoom is set.
 */
public class EndLiveReq {
    private boolean endLiveRoom;

    public boolean isEndLiveRoom() {
        return endLiveRoom;
    }

    public void setEndLiveRoom(boolean endLiveRoom) {
        this.endLiveRoom = endLiveRoom;
    }
}
