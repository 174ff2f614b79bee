/*
 * Response to joining link-mic. It carries the live, the participant, the RTC media, a media
 * position string, a list of PK entries and the business token expiry.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;

import java.util.List;

public class JoinLinkMicRsp extends BaseCtrlRsp {

    /**
     * BusinessTokenExpired
     */
    private long businessTokenExpired;

    /**
     * Live
     */
    private Live live;

    /**
     * mediaPosition
     */
    private String mediaPosition;

    /**
     * Participant
     */
    private LiveParticipant participant;

    /**
     * PkInfo
     */
    private List<PkInfo> pkInfos;

    /**
     * Rtc
     */
    private LiveRtcMedia rtc;

    /**
     * Equality and hashCode go only to the base class. None of the fields declared here are
     * compared, so responses for different lives or participants can compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * A primitive long, so it reads 0 when the response did not set it.
     */
    public long getBusinessTokenExpired() {
        return businessTokenExpired;
    }

    public Live getLive() {
        return live;
    }

    public String getMediaPosition() {
        return mediaPosition;
    }

    public LiveParticipant getParticipant() {
        return participant;
    }

    public List<PkInfo> getPkInfos() {
        return pkInfos;
    }

    public LiveRtcMedia getRtc() {
        return rtc;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setBusinessTokenExpired(long businessTokenExpired) {
        this.businessTokenExpired = businessTokenExpired;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public void setMediaPosition(String mediaPosition) {
        this.mediaPosition = mediaPosition;
    }

    public void setParticipant(LiveParticipant participant) {
        this.participant = participant;
    }

    /**
     * Named setPkInfo while the getter is getPkInfos, so tools that pair accessors by name do not
     * treat them as one property. Field-based serializers use the key pkInfos.
     */
    public void setPkInfo(List<PkInfo> pkInfos) {
        this.pkInfos = pkInfos;
    }

    public void setRtc(LiveRtcMedia rtc) {
        this.rtc = rtc;
    }
}
