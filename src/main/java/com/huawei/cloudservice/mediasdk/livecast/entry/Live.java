package com.huawei.cloudservice.mediasdk.livecast.entry;

/**
 * A live of a live room: its id, the room and its state (1 while live, 2 once ended).
 */
public class Live {
    private String liveId;

    private String liveRoomId;

    private int state;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "Live{liveId=" + liveId + ", liveRoomId=" + liveRoomId + ", state=" + state + "}";
    }
}
