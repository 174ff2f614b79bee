package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * The desktop share running in a live room, as the live query returns it.
 */
public class DesktopShare {
    private String participantId = null;

    private String deviceId = null;

    private int shareMediaUid = 0;

    private int shareState = 0;

    private List<DesktopShareInfo> desktopShares;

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

    /**
     * Every desk share of the live room.
     */
    public List<DesktopShareInfo> getDesktopShares() {
        return desktopShares;
    }

    @Override
    public String toString() {
        return "DesktopShare{participantId=*, deviceId=*, shareMediaUid=" + shareMediaUid + ", shareState="
            + shareState + "}";
    }
}
