/*
 * Extension block of the live login profile, grouping the conference-style video settings, the
 * live heartbeat interval and the live-only settings; LiveProfileRsp holds one.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceVideo;

/**
 * extension配置字段
 *
 */
public class ProfileExtension {
    //和会议相同的配置
    private ConferenceVideo conferenceVideo;

    //直播心跳间隔
    private int heartbeatInterval;

    //直播私有配置
    private LiveProfile live;

    public ConferenceVideo getConferenceVideo() {
        return conferenceVideo;
    }

    public void setConferenceVideo(ConferenceVideo conferenceVideo) {
        this.conferenceVideo = conferenceVideo;
    }

    /**
     * An int that reads 0 when never set; this class fixes no unit for it.
     */
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public LiveProfile getLive() {
        return live;
    }

    /**
     * The parameter name differs from the field, but the value goes into live, which getLive
     * returns.
     */
    public void setLive(LiveProfile liveProfile) {
        this.live = liveProfile;
    }
}
