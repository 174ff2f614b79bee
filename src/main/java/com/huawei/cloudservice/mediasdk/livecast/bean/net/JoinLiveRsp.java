/*
 * Carries the reply to a join-live call: live and CDN entries, the joining participant, RTC media,
 * chat room, PK list, business states and business token expiry. It has the same data as
 * JoinLiveRoomRsp minus the participant array and count, the WebSocket token fields and the media
 * provider fields.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;

import java.util.List;
import java.util.Map;

/**
 * 加入直播间响应
 *
 */
public class JoinLiveRsp extends BaseCtrlRsp {

    public CdnLive cdnLive;

    private Live live;

    private Map<String, String> businessStates;

    private long businessTokenExpired;

    private ChatRoom chatRoom;

    private LiveParticipant participant;

    private LiveRtcMedia rtc;

    //pk信息列表
    private List<PkInfo> pkInfos;

    public List<PkInfo> getPkInfos() {
        return pkInfos;
    }

    /**
     * Stores the list read by getPkInfos by reference, not as a copy, so later changes to the
     * caller's list show through.
     */
    public void setPkInfo(List<PkInfo> pkInfos) {
        this.pkInfos = pkInfos;
    }

    public LiveParticipant getParticipant() {
        return participant;
    }


    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    public Live getLive() {
        return live;
    }

    public LiveRtcMedia getRtc() {
        return rtc;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public void setRtc(LiveRtcMedia rtc) {
        this.rtc = rtc;
    }

    public void setParticipant(LiveParticipant participant) {
        this.participant = participant;
    }

    public CdnLive getCdnLive() {
        return cdnLive;
    }

    public void setCdnLive(CdnLive cdnLive) {
        this.cdnLive = cdnLive;
    }

    public Map<String, String> getBusinessStates() {
        return businessStates;
    }

    public void setBusinessStates(Map<String, String> businessStates) {
        this.businessStates = businessStates;
    }


    public long getBusinessTokenExpired() {
        return businessTokenExpired;
    }

    public void setBusinessTokenExpired(long businessTokenExpired) {
        this.businessTokenExpired = businessTokenExpired;
    }

    /**
     * Delegates to BaseCtrlRsp, so the fields of this class are not compared by this override;
     * hashCode mirrors it.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
