package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The live part of the profile: the participant heartbeat interval in seconds and the RTC device
 * schema, when the server sets one.
 */
public class LiveProfile {
    private int liveRoomParticipantHeartbeat;

    private Integer rtcDevSchema;

    public int getLiveRoomParticipantHeartbeat() {
        return liveRoomParticipantHeartbeat;
    }

    public Integer getRtcDevSchema() {
        return rtcDevSchema;
    }
}
