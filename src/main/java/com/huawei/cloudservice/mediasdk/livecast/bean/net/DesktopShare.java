package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The desktop share running in a live room, as the live query returns it.
 */
public class DesktopShare {
    private String participantId = null;

    private String deviceId = null;

    private int shareMediaUid = 0;

    private int shareState = 0;

    public String getParticipantId() {
        return participantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getShareMediaUid() {
        return shareMediaUid;
    }

    /**
     * 0 when the share has ended, 1 while it runs.
     */
    public int getShareState() {
        return shareState;
    }

    @Override
    public String toString() {
        return "DesktopShare{participantId=*, deviceId=*, shareMediaUid=" + shareMediaUid + ", shareState="
            + shareState + "}";
    }
}
