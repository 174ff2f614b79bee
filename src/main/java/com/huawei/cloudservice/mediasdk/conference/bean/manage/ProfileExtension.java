/*
 * Groups a conference video profile, a LiveProfile, an area-code flag and a heartbeat interval
 * into one bean. Fields start null, false and 0, and setters store values as given.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveProfile;

public class ProfileExtension {
    /**
     * Null until set; the defaults of ConferenceVideo apply only once an instance is assigned
     * here.
     */
    private ConferenceVideo conferenceVideo;
    private LiveProfile live;
    private boolean useAreaCode;
    private int heartbeatInterval;

    public ConferenceVideo getConferenceVideo() {
        return conferenceVideo;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public LiveProfile getLive() {
        return live;
    }

    public boolean isUseAreaCode() {
        return useAreaCode;
    }

    public void setConferenceVideo(final ConferenceVideo conferenceVideo) {
        this.conferenceVideo = conferenceVideo;
    }

    public void setHeartbeatInterval(final int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setLive(final LiveProfile live) {
        this.live = live;
    }

    public void setUseAreaCode(final boolean useAreaCode) {
        this.useAreaCode = useAreaCode;
    }
}
