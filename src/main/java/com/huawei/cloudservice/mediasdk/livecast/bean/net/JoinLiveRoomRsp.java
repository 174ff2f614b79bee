/*
 * Holds the reply to joining a live room: the live and CDN entries, the caller's participant plus
 * an array and a count of others, RTC media, chat room, PK list, business states, the WebSocket
 * token and the token expiry values. Each accessor reads or writes one field without checks,
 * except the participants pair, which copies the array on both sides.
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
public class JoinLiveRoomRsp extends BaseCtrlRsp {

    public CdnLive cdnLive;

    private Live live;

    private Map<String, String> businessStates;

    private String webSocketToken;

    private long businessTokenExpired;

    private ChatRoom chatRoom;

    private LiveParticipant participant;

    private LiveParticipant[] participants;

    // 当前直播间参会人员个数
    public int participantCount;

    private LiveRtcMedia rtc;
    //pk信息列表
    private List<PkInfo> pkInfos;
    //互动媒体服务提供商
    private int mediaProvider = -1;
    // 互动媒体提供商的appId
    private String mediaProviderAppId;
    //webSocketToken有效期
    private int wsTokenExpireTime;

    public List<PkInfo> getPkInfos() {
        return pkInfos;
    }

    public void setPkInfos(List<PkInfo> pkInfos) {
        this.pkInfos = pkInfos;
    }

    /**
     * Reads the public participantCount field, which can also be written directly, so the result
     * is whatever either path last stored; it is not derived from the participants array's length.
     */
    public int getParticipantCount() {
        return participantCount;
    }

    public LiveParticipant getParticipant() {
        return participant;
    }

    /**
     * Returns a shallow copy, so replacing an element of the returned array leaves this object's
     * array as it was, but the LiveParticipant objects are shared, so changing one is seen here
     * too; null stays null.
     */
    public LiveParticipant[] getParticipants() {
        return participants != null ? participants.clone() : null;
    }

    /**
     * Stores a copy, so later writes to the caller's array, such as setting index 0 to null, do
     * not reach this object; passing null clears the field.
     */
    public void setParticipants(LiveParticipant[] participants) {
        if (participants != null) {
            this.participants = participants.clone();
        } else {
            this.participants = null;
        }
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

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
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

    public String getWebSocketToken() {
        return webSocketToken;
    }

    public void setWebSocketToken(String webSocketToken) {
        this.webSocketToken = webSocketToken;
    }

    /**
     * Returns -1 until a value is assigned, because the field is initialised to -1 rather than
     * left at int's default of 0.
     */
    public int getMediaProvider() {
        return mediaProvider;
    }

    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    public String getMediaProviderAppId() {
        return mediaProviderAppId;
    }

    public void setMediaProviderAppId(String mediaProviderAppId) {
        this.mediaProviderAppId = mediaProviderAppId;
    }

    public int getWsTokenExpireTime() {
        return wsTokenExpireTime;
    }

    public void setWsTokenExpireTime(int wsTokenExpireTime) {
        this.wsTokenExpireTime = wsTokenExpireTime;
    }

    /**
     * Held as a primitive long, so an unset value reads as 0, while SendLiveRoomHeartBeat carries
     * the same-named value as a nullable Integer.
     */
    public long getBusinessTokenExpired() {
        return businessTokenExpired;
    }

    public void setBusinessTokenExpired(long businessTokenExpired) {
        this.businessTokenExpired = businessTokenExpired;
    }

    /**
     * Delegates to BaseCtrlRsp, so this override compares none of the fields declared here;
     * hashCode does the same, which keeps the two consistent.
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
