/*
 * Callback contract for live-cast rooms, extending LiveCheckListener with events about users
 * joining, leaving and changing state, room open, play and stop status, CDN streams, peer volume,
 * member counts, sharing and whiteboard errors. Most callbacks report an integer result code, with
 * the room id where one applies.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.List;
import java.util.Map;

public interface LiveCastListener extends LiveCheckListener {

    void onUserJoined(LiveCastUserInfo user);
    void onUserLeft(LiveCastUserInfo user);
    void onUserStateChanged(LiveCastUserInfo user, int audio, int video, boolean isSub);
    void onUsersUpdated(List<LiveCastUserInfo> user);
    void onNoticeReceived(String notice);
    void onMessageReceived(int peerId, String msg);
    void onUserInvited(LiveCastUserInfo user);
    void onInviteReceived(int action);
    void onUserKicked(LiveCastUserInfo user);
    void onJoinStatus(int res);
    /**
     * Deprecated, but still part of the contract, so every implementation has to provide it.
     */
    @Deprecated
    void onLegacyJoinStatus(int res, int eventType); /* legacy callback interface*/
    void onRoleChanged(int role);

    void onOpenStatus(int res);
    void onPlayStatus(int res);
    void onStartPending(int res);
    void onErrorReported(int res, String roomId);
    void onStopReported(int res, String roomId);
    /**
     * Deprecated like onLegacyJoinStatus; note its parameter order is event type first, then
     * result.
     */
    @Deprecated
    void onLegacyStatus(int eventType, int res); /* legacy callback interface*/

    void onCdnLiveStarted(int res, String roomId, CdnLive cdnLive);
    void onUserListUpdated(int res, String roomId, List<LiveCastUserInfo> users);
    void onCdnPlayListUpdated(int res, String roomId, Map<String, CdnLivePlay> players);
    /**
     * Generic event callback: event is an integer code and map carries its string parameters.
     */
    void onResultWithParams(int event, String roomId, Map<String, String> map);

    void onPeerVolumeChanged(int peerId, int volume);
    void onMemberCountChanged(int cnt);
    void onMuteChanged(int muteState);

    void onShareState(int action, String data);
    void isStuckFlag(int somethingWrong);
    void onStateChange(int shareState, int onlineState);
    void onWhiteboardInternalError(int error);
    void onJoinedLiveRoom(String liveRoomId);
    void onReJoinSuccess(LiveCastUserInfo user);
}
