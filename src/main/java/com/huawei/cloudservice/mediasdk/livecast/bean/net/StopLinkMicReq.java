package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * Ends linking the microphone for the given streams of the room.
 */
public class StopLinkMicReq {
    private String liveRoomId;

    private List<String> streamIds;

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public List<String> getStreamIds() {
        return streamIds;
    }

    public void setStreamIds(List<String> streamIds) {
        this.streamIds = streamIds;
    }
}
