/*
 * Implements LiveCastListener, LiveCastCallback2 and LiveCastStateListener with bodies that do
 * nothing, so one instance can be registered for any of these and every event passed to it is
 * dropped. The only methods that return a value, checkUsers and handleCode, return true for any
 * input. None of ApiBase's members are used here. The class is public and non-final and its
 * callbacks are public, so a subclass can override just the events it needs and inherit no-ops for
 * the rest.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.api.ApiBase;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.List;
import java.util.Map;

public class LiveCastEmptyListener extends ApiBase implements LiveCastListener, LiveCastCallback2, LiveCastStateListener {

    @Override
    public void onResult(boolean flag, int i, String str) {
    }

    @Override
    public void onResultCode(Integer num) {
    }

    @Override
    public void onEventResult(String str, String str2, int i) {
    }

    @Override
    public void onMessageReceived(int i, String str) {
    }

    @Override
    public void onMessage(String str) {
    }

    /**
     * Error code and message are discarded; an error delivered here leads to no logging or state
     * change.
     */
    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onEnabled(boolean flag) {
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
    public void onFirstFrame(long sessionId) {
    }

    @Override
    public void onPeerVolumeChanged(int i, int i2) {
    }

    @Override
    public void onMemberCountChanged(int i) {
    }

    @Override
    public void onCdnLive(CdnLive cdnLive) {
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

    /**
     * The user, both ints and the flag are ignored, as with every user-scoped callback in this
     * class.
     */
    @Override
    public void onUserStateChanged(LiveCastUserInfo liveCastUserInfo, int i, int i2, boolean flag) {
    }

    @Override
    public void onStatus(int i) {
    }

    @Override
    public void onUserLive(LiveCastUserInfo liveCastUserInfo, Live live) {
    }

    @Override
    public void onUserMessage(LiveCastUserInfo liveCastUserInfo, String str) {
    }

    @Override
    public void onUserResult(LiveCastUserInfo liveCastUserInfo, String str, int i) {
    }

    @Override
    public void onUserInfo(LiveCastUserInfo liveCastUserInfo, String str, String str2, String str3) {
    }

    @Override
    public void onRoleChanged(int i) {
    }

    @Override
    public void onNoticeReceived(String str) {
    }

    @Override
    public void onSizeChanged(int i, int i2) {
    }

    @Override
    public void onUserState(LiveCastUserInfo liveCastUserInfo, boolean flag) {
    }

    @Override
    public void onUserMediaState(LiveCastUserInfo liveCastUserInfo, boolean flag, boolean flag2) {
    }

    @Override
    public void onLegacyStatus(int i, int i2) {
    }

    @Override
    public void onMessageProgress(String str, int i, int i2) {
    }

    @Override
    public void onEventTime(String str, int i, long time) {
    }

    @Override
    public void onUsersByType(String str, int i, List<LiveCastUserInfo> list) {
    }

    @Override
    public void onWhiteboardInternalError(int i) {
    }

    @Override
    public void onUserEvent(String str, String str2, LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUsers(String str, List<LiveCastUserInfo> list) {
    }

    @Override
    public void onUsersWithCount(String str, List<LiveCastUserInfo> list, Integer num) {
    }

    @Override
    public void onUsersUpdated(List<LiveCastUserInfo> list) {
    }

    @Override
    public void onUserListChanged(List<LiveCastUserInfo> list, LiveCastUserInfo liveCastUserInfo, int i) {
    }

    @Override
    public void onExtras(Map<String, String> map) {
    }

    @Override
    public void onStartPending(int i) {
    }

    @Override
    public void onStopReported(int i, String str) {
    }

    @Override
    public void onUserDetails(LiveCastUserInfo liveCastUserInfo, String str, String str2, String str3) {
    }

    @Override
    public void onNotice(String str) {
    }

    @Override
    public void onMessageCode(String str, int i) {
    }

    @Override
    public void onVideoSizeChanged(String str, int i, int i2) {
    }

    @Override
    public void onKeyValue(String str, String str2) {
    }

    @Override
    public void onPkEnded(String str, int i) {
    }

    @Override
    public void onMuteStatusChanged(String str, int i) {
    }

    @Override
    public void onAppData(LiveCastUserInfo liveCastUserInfo, String str) {
    }

    @Override
    public void onApplyLinkMicResult(boolean flag) {
    }

    @Override
    public void onCancelApplyLinkMic(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onQueryUserKick(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onPauseResume(int i) {
    }

    /**
     * End-of-live results, including failures, are discarded here.
     */
    @Override
    public void onEndLive(boolean flag, int i, String str) {
    }

    @Override
    public void onNoticeDetail(String str, String str2) {
    }

    @Override
    public void onResultWithParams(int i, String str, Map<String, String> map) {
    }

    @Override
    public void onIds(List<String> list) {
    }

    @Override
    public void onInviteReceived(int i) {
    }

    /**
     * Reported errors are dropped like those in onError and onErrorCode.
     */
    @Override
    public void onErrorReported(int i, String str) {
    }

    @Override
    public void onMuteChanged(int i) {
    }

    @Override
    public void onStatesChanged(boolean flag, boolean flag2, boolean flag3) {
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

    public void onUserMuted(LiveCastUserInfo liveCastUserInfo) {
    }

    /**
     * Deprecated variant kept as a no-op; onJoinStatus below is also a no-op, so neither
     * join-status path reacts.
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
    public void onUserProfile(LiveCastUserInfo liveCastUserInfo, String str, String str2, String str3) {
    }

    @Override
    public void onState(int i) {
    }

    @Override
    public void onUserStatus(LiveCastUserInfo liveCastUserInfo, int i) {
    }

    @Override
    public void onUserRequest(LiveCastUserInfo liveCastUserInfo, String str, int i) {
    }

    @Override
    public void onUserChanged(LiveCastUserInfo liveCastUserInfo) {
    }

    @Override
    public void onUserSelected(LiveCastUserInfo liveCastUserInfo) {
    }

    /**
     * Returns true whatever it is given, including a null or empty list or any strings, so a
     * caller relying on this check sees it pass.
     */
    @Override
    public boolean checkUsers(List<LiveCastUserInfo> list, String str, String str2) {
        return true;
    }

    /**
     * Reports every code as handled, error codes included.
     */
    @Override
    public boolean handleCode(int i) {
        return true;
    }

    @Override
    public void onStateChange(int i, int i2) {
    }

    @Override
    public void onErrorCode(int i) {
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

    @Override
    public void onFinished() {
    }

    /**
     * A failed live check is dropped, so no error path starts from this listener.
     */
    @Override
    public void onLiveCheckFailed(int code, String msg) {
    }

    @Override
    public void onJoinedLiveRoom(String liveRoomId) {
    }

    /**
     * Rejoin success is ignored along with onJoinedLiveRoom, so room membership changes cause no
     * work here.
     */
    @Override
    public void onReJoinSuccess(LiveCastUserInfo user) {
    }
}
