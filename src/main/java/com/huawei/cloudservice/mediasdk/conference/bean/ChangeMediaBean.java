/*
 * Carries a request to change one target participant's media state, naming that participant by
 * user id and device id together, with the new state held as a plain int whose values are not
 * defined here.
 */
package com.huawei.cloudservice.mediasdk.conference.bean;

/**
 * 修改媒体状态信息
 *
 **/
public class ChangeMediaBean {

    private String targetUserDeviceId;

    private String targetUserId;

    /**
     * Primitive int, so a request whose state was never set reads as 0.
     */
    private int mediaState;

    public int getMediaState() {
        return mediaState;
    }

    public String getTargetUserDeviceId() {
        return targetUserDeviceId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setMediaState(int mediaState) {
        this.mediaState = mediaState;
    }

    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
