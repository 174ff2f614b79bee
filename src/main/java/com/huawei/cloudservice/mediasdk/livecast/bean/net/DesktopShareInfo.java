/*
 * Read-only holder of one share's owner, device, media uid and state; the class has no setters or
 * constructor, so unset fields read as null or 0.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * One desk share of a live room.
 */
public class DesktopShareInfo {
    private String participantId;
    private String deviceId;
    private int mediaUid;
    private int state;

    public String getParticipantId() {
        return participantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getMediaUid() {
        return mediaUid;
    }

    public int getState() {
        return state;
    }
}
