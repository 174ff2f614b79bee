package com.huawei.cloudservice.mediasdk.livecast.entry;

/**
 * One link-mic of a live: who invited whom, on which device and media uid, and its state (3 while the
 * link is up).
 */
public class LinkMic {
    private String inviterId;

    private String inviteeId;

    private String deviceId;

    private long mediaUid;

    private int state;

    private long beginTime;

    public String getInviterId() {
        return inviterId;
    }

    public String getInviteeId() {
        return inviteeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getMediaUid() {
        return mediaUid;
    }

    public int getState() {
        return state;
    }

    public long getBeginTime() {
        return beginTime;
    }

    @Override
    public String toString() {
        return "LinkMic{mediaUid=" + mediaUid + ", state=" + state + ", beginTime=" + beginTime + "}";
    }
}
