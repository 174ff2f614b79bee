package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Switches the live room chat on or off (1 on).
 */
public class ControlLiveRoomChatReq {
    private int enableChat;

    public int getEnableChat() {
        return enableChat;
    }
}
