/*
 * Declares the callbacks a live-cast listener must implement. These include per-user events that
 * carry a LiveCastUserInfo, events for lists of users, CDN live data, and plain state, result and
 * error codes. Every method is abstract with no default body, so an implementation must define all
 * of them, the deprecated ones included. Only checkUsers and handleCode return a value; every
 * other method returns void.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.List;
import java.util.Map;

public interface LiveCastCallback2 {
    void onUserEvent(String event, String message, LiveCastUserInfo userInfo);

    void onUserStatus(LiveCastUserInfo userInfo, int status);

    void onUserLive(LiveCastUserInfo userInfo, Live live);

    void onUserResult(LiveCastUserInfo userInfo, String message, int code);

    void onUserInfo(LiveCastUserInfo userInfo, String first, String second, String third);

    void onUserState(LiveCastUserInfo userInfo, boolean state);

    void onUserMediaState(LiveCastUserInfo userInfo, boolean firstState, boolean secondState);

    void onCdnLive(CdnLive cdnLive);

    /**
     * Marked deprecated but still abstract, so every implementer must still give it a body.
     */
    @Deprecated
    void onUserMessage(LiveCastUserInfo userInfo, String message);

    void onEventTime(String event, int code, long time);

    void onUsersByType(String event, int type, List<LiveCastUserInfo> users);

    void onEventResult(String event, String message, int code);

    void onUsers(String event, List<LiveCastUserInfo> users);

    void onState(int state);

    /**
     * The count is a boxed Integer, so unlike the int parameters elsewhere it can be null.
     */
    void onUsersWithCount(String event, List<LiveCastUserInfo> users, Integer count);

    @Deprecated
    void onError(int code, String message);

    /**
     * Boxed like the count in onUsersWithCount, so a null code is possible.
     */
    void onResultCode(Integer code);

    void onUserListChanged(List<LiveCastUserInfo> users, LiveCastUserInfo userInfo, int code);

    void onExtras(Map<String, String> extras);

    void onResult(boolean success, int code, String message);

    void onStatesChanged(boolean firstState, boolean secondState, boolean thirdState);

    /**
     * Returns a boolean to the caller, unlike the void notifications around it.
     */
    boolean checkUsers(List<LiveCastUserInfo> users, String first, String second);

    void onFinished();

    void onStatus(int status);

    void onUserJoined(LiveCastUserInfo userInfo);

    void onUserRoleChanged(LiveCastUserInfo userInfo, int role);

    void onUserRequest(LiveCastUserInfo userInfo, String message, int code);

    @Deprecated
    void onUserDetails(LiveCastUserInfo userInfo, String first, String second, String third);

    @Deprecated
    void onMessage(String message);

    void onMessageCode(String message, int code);

    void onMessageProgress(String message, int first, int second);

    void onKeyValue(String key, String value);

    void onIds(List<String> ids);

    void onUserLeft(LiveCastUserInfo userInfo);

    void onUserProfile(LiveCastUserInfo userInfo, String first, String second, String third);

    void onNotice(String notice);

    void onNoticeDetail(String notice, String detail);

    void onEnabled(boolean enabled);

    void onUserUpdated(LiveCastUserInfo userInfo);

    @Deprecated
    void onUserRemoved(LiveCastUserInfo userInfo);

    void onUserSelected(LiveCastUserInfo userInfo);

    void onUserChanged(LiveCastUserInfo userInfo);

    /**
     * Returns a boolean to the caller, unlike the void onErrorCode that follows.
     */
    boolean handleCode(int code);

    void onErrorCode(int code);

    void onPkEnded(String pkId, int endReason);

    /**
     * Identifies the participant by a String id, while most other user callbacks take a
     * LiveCastUserInfo.
     */
    void onMuteStatusChanged(String participantId, int muteStatus);

    void onUserDisconnected(LiveCastUserInfo userInfo);

    void onAppData(LiveCastUserInfo userInfo, String data);

    void onApplyLinkMicResult(boolean accepted);

    void onCancelApplyLinkMic(LiveCastUserInfo userInfo);

    void onQueryUserKick(LiveCastUserInfo userInfo);

    void onPauseResume(int state);

    /**
     * Carries whether the whole live room ended, plus an int reason and a message.
     */
    void onEndLive(boolean isEndLiveRoom, int endReason, String endMessage);
}
