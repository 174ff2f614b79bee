/*
 * Notice that a desktop share started or ended, naming the sharing participant, device and media
 * uid, with the share state. Fields start as null or 0, and equals and hashCode defer to
 * BaseCtrlRsp.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * 收到共享开始与结束的通知
 *
 */
public class StartDeskShareNotice extends BaseCtrlRsp {

    /***********
     * 分享的参会人ID
     **********/
    private String participantId = null;

    /***********
     * 分享的设备ID
     **********/
    private String deviceId = null;

    /***********
     * 分享的媒体UID
     **********/
    private int shareMediaUid = 0;

    /***********
     * 分享的状态 0表示结束 1表示开始
     **********/
    private int shareState = 0;

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * An int here, while StartDeskShareRsp and LiveRtcMedia hold mediaUid as a String, so matching
     * them needs a conversion.
     */
    public int getShareMediaUid() {
        return shareMediaUid;
    }

    public void setShareMediaUid(int shareMediaUid) {
        this.shareMediaUid = shareMediaUid;
    }

    /**
     * Defaults to 0, so a notice whose state was never set reads as ended.
     */
    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
