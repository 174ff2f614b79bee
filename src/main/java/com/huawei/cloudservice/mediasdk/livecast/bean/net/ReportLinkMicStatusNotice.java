/*
 * Read-only record of a participant's link-mic report: the result, who and which device, media
 * uid, camera and microphone states, and a media position.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Link-mic status reported by a participant.
 */
public class ReportLinkMicStatusNotice {
    private int linkMicResult;
    private String linkMicParticipantId;
    private String linkMicParticipantDeviceId;
    private int mediaUid;
    private int cameraState;
    private int micState;
    /**
     * Boxed, so it is null when no position is reported, while the other numbers read as 0 when
     * absent.
     */
    private Integer mediaPosition;

    public int getLinkMicResult() {
        return linkMicResult;
    }

    public String getLinkMicParticipantId() {
        return linkMicParticipantId;
    }

    public String getLinkMicParticipantDeviceId() {
        return linkMicParticipantDeviceId;
    }

    public int getMediaUid() {
        return mediaUid;
    }

    public int getCameraState() {
        return cameraState;
    }

    public int getMicState() {
        return micState;
    }

    public Integer getMediaPosition() {
        return mediaPosition;
    }
}
