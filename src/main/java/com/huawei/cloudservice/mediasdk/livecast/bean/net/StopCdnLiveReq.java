package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * Stops pushing the given streams of the room to the CDN.
 */
public class StopCdnLiveReq {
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
