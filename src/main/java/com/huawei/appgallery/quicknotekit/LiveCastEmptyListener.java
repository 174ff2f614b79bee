package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.api.ApiBase;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.List;
import java.util.Map;

/**
 * Every callback is a no-op and both predicates return true, so a subclass overrides only the
 * events it needs and inherits an accept-everything default for the rest.
 */
public class LiveCastEmptyListener extends ApiBase implements LiveCastListener, LiveCastCallback2, LiveCastStateListener {

    @Override
    public void onResultReceived(boolean flag, int i, String str) {
    }

    @Override
    public void onIntegerReceived(Integer num) {
    }

    @Override
    public void onStringIntReported(String str, String str2, int i) {
    }

    @Override
    public void onMessageReceived(int i, String str) {
    }

    @Override
    public void onTextChanged(String str) {
    }

    @Override
    public void onStatusReceived(int i, String str) {
    }

    @Override
    public void onBoolChanged(boolean flag) {
    }

    @Override
    public void onCdnLiveStarted(int i, String str, CdnLive cdnLive) {
    }

    @Override
    public void onUserListUpdated(int i, String str, List<LiveCastUserInfo> list) {
    }

    @Override
    public void onCdnPlayListUpdated(int i, String str, Map<String, CdnLivePlay> map) {
    }

    @Override
    public void onSessionIdSet(long sessionId) {
    }

    @Override
    public void onPeerVolumeChanged(int i, int i2) {
    }

    @Override
    public void onMemberCountChanged(int i) {
    }

    @Override
    public void onCdnLiveUpdated(CdnLive cdnLive) {
    }

    @Override
    public void onUserJoined(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUserDisconnected(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUserRoleChanged(LiveCastUserInfo liveCastUserInfo, int i) {
    }

    @Override
    public void onUserStateChanged(LiveCastUserInfo liveCastUserInfo, int i, int i2, boolean flag) {
    }

    @Override
    public void onLiveStatusChanged(int i) {
    }

    @Override
    public void onUserLiveChanged(LiveCastUserInfo liveCastUserInfo, Live live) {
    }

    @Override
    public void onUserNameChanged(LiveCastUserInfo liveCastUserInfo, String str) {
    }

    @Override
    public void onUserStatusChanged(LiveCastUserInfo liveCastUserInfo, String str, int i) {
    }

    @Override
    public void onUserInfoUpdated(LiveCastUserInfo liveCastUserInfo, String str, String str2, String str3) {
    }

    @Override
    public void onRoleChanged(int i) {
    }

    @Override
    public void onNoticeReceived(String str) {
    }

    @Override
    public void onPlayerStateChanged(int i, int i2) {
    }

    @Override
    public void onUserMuteChanged(LiveCastUserInfo liveCastUserInfo, boolean flag) {
    }

    @Override
    public void onUserMediaChanged(LiveCastUserInfo liveCastUserInfo, boolean flag, boolean flag2) {
    }

    @Override
    public void onLegacyStatus(int i, int i2) {
    }

    @Override
    public void onStreamStatus(String str, int i, int i2) {
    }

    @Override
    public void onStreamTimeout(String str, int i, long time) {
    }

    @Override
    public void onStreamUsersUpdated(String str, int i, List<LiveCastUserInfo> list) {
    }

    @Override
    public void onWhiteboardInternalError(int i) {
    }

    @Override
    public void onUserEvent(String str, String str2, LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onListReceived(String str, List<LiveCastUserInfo> list) {
    }

    @Override
    public void onListIntReceived(String str, List<LiveCastUserInfo> list, Integer num) {
    }

    @Override
    public void onUsersUpdated(List<LiveCastUserInfo> list) {
    }

    @Override
    public void onUserListChanged(List<LiveCastUserInfo> list, LiveCastUserInfo liveCastUserInfo, int i) {
    }

    @Override
    public void onMapReceived(Map<String, String> map) {
    }

    @Override
    public void onStartPending(int i) {
    }

    @Override
    public void onStopReported(int i, String str) {
    }

    @Override
    public void onUserDetailChanged(LiveCastUserInfo liveCastUserInfo, String str, String str2, String str3) {
    }

    @Override
    public void onTextUpdated(String str) {
    }

    @Override
    public void onStringIntUpdated(String str, int i) {
    }

    @Override
    public void onStreamChanged(String str, int i, int i2) {
    }

    @Override
    public void onStringPairChanged(String str, String str2) {
    }

    @Override
    public void onStringPairUpdated(String str, String str2) {
    }

    @Override
    public void onResultWithParams(int i, String str, Map<String, String> map) {
    }

    @Override
    public void onStringListUpdated(List<String> list) {
    }

    @Override
    public void onInviteReceived(int i) {
    }

    /**
     * Errors reported here are dropped. A subclass that needs to surface failures must override
     * this method.
     */
    @Override
    public void onErrorReported(int i, String str) {
    }

    @Override
    public void onMuteChanged(int i) {
    }

    @Override
    public void onFlagsChanged(boolean flag, boolean flag2, boolean flag3) {
    }

    @Override
    public void onUserRemoved(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUserUpdated(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUserKicked(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUserMuted(LiveCastUserInfo liveCastUserInfo) {
    }

    /**
     * This is still an interface member, so it needs an empty body even though it is deprecated.
     * Subclasses should prefer onJoinStatus.
     */
    @Override
    @Deprecated
    public void onLegacyJoinStatus(int i, int i2) {
    }

    @Override
    public void onJoinStatus(int i) {
    }

    @Override
    public void onUserLeft(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void isStuckFlag(int i) {
    }

    @Override
    public void onUserInvited(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUserDetailUpdated(LiveCastUserInfo liveCastUserInfo, String str, String str2, String str3) {
    }

    @Override
    public void onLiveState(int i) {
    }

    @Override
    public void onUserPositionChanged(LiveCastUserInfo liveCastUserInfo, int i) {
    }

    @Override
    public void onUserEventReported(LiveCastUserInfo liveCastUserInfo, String str, int i) {
    }

    @Override
    public void onUserRoleUpdated(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUserStatusUpdated(LiveCastUserInfo liveCastUserInfo) {
    }

    /**
     * The default accepts any input, including an empty or null list and null strings, because the
     * arguments are never read.
     */
    @Override
    public boolean isValid(List<LiveCastUserInfo> list, String str, String str2) {
        return true;
    }

    /**
     * The default accepts every code. An override that returns false is the only way to make this
     * listener decline a code.
     */
    @Override
    public boolean canHandle(int i) {
        return true;
    }

    @Override
    public void onStateChange(int i, int i2) {
    }

    @Override
    public void onRecordStatus(int i) {
    }

    @Override
    public void onOpenStatus(int i) {
    }

    @Override
    public void onShareState(int i, String str) {
    }

    @Override
    public void onPlayStatus(int i) {
    }

    /**
     * Nothing is held here, so there is nothing to release. A subclass that keeps state should
     * release it by overriding this method.
     */
    @Override
    public void onCleared() {
    }
}
