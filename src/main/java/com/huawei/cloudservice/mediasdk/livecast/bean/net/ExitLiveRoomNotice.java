/*
 * Notice that a participant left a live room. It carries the room id, media role, participant,
 * room head count and a state value on top of the base response fields.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

public class ExitLiveRoomNotice extends BaseCtrlRsp {
    /**
     * 直播间ID
     */
    private String liveRoomId;

    /**
     * 媒体流角色
     */
    private int mediaRole;

    /**
     * 参与人信息
     */
    private BaseParticipant participant;

    /**
     * 直播间人数
     */
    private int participantCount;

    /**
     * 状态
     */
    private int state;

    /**
     * Only the base class decides equality. Notices for different rooms or participants compare
     * equal when their base fields match.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public int getMediaRole() {
        return mediaRole;
    }

    public BaseParticipant getParticipant() {
        return participant;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public int getState() {
        return state;
    }

    /**
     * Delegates the same way as equals, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }

    public void setParticipant(BaseParticipant participant) {
        this.participant = participant;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public void setState(int state) {
        this.state = state;
    }
}
