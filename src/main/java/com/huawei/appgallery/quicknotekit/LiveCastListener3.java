/*
 * Adapts the live session's callbacks to the hook methods that the live screens override. Each
 * override of the empty base listener forwards its arguments unchanged to one hook under a
 * different name, and onUserStatus forwards to two. Every hook except onQueryLiveResult has an
 * empty body, so a subclass reacts only to the hooks it overrides and the rest are dropped. A
 * subclass that overrides one of the forwarding methods without calling super cuts off the hook it
 * feeds.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.List;
import java.util.Map;

/**
 * Group live listener: the live session's events, each a no-op here, so the presenter that fans
 * them out and the live screens override only the events they handle. The live session reports
 * under its own names; the results it names in its event report (its events 1, 5, 6, 4 and 2:
 * "onJoinLiveRoomResult", "onStartLinkMicResult", "onStopLinkMicResult", "onExitLiveCastResult",
 * "onLeaveLiveRoomResult"; the started live cast of its joined media channel) and the room's
 * notices as the course live logs them (a user joined or left the room, left the live, a user's
 * link-mic status, also its link-mic role, a viewer's mic request, its withdrawal and the host's answer to it, a link
 * mic the host ended) reach the names handled here, as does the result of subscribing to the room's chat (its event
 * 20).
 */
public class LiveCastListener3 extends LiveCastEmptyListener {
    /**
     * extras reaches onJoinLiveRoomResult as the same map object, so a hook that changes it
     * changes the caller's map.
     */
    @Override
    public void onResultWithParams(int code, String message, Map<String, String> extras) {
        onJoinLiveRoomResult(code, message, extras);
    }

    @Override
    public void onCdnLiveStarted(int code, String message, CdnLive cdnLive) {
        onStartLiveCastResult(code, message, cdnLive);
    }

    /**
     * The mute code reaches onConnectionSubscribe, not any mute hook, so a screen that wants the
     * subscribe result must override that hook.
     */
    @Override
    public void onMuteChanged(int code) {
        onConnectionSubscribe(code);
    }

    /**
     * The code and text of a received message are treated as the start-link-mic result, and no
     * message hook is called.
     */
    @Override
    public void onMessageReceived(int code, String message) {
        onStartLinkMicResult(code, message);
    }

    /**
     * The CDN play map arrives unchanged as the third argument of the stop-link-mic result.
     */
    @Override
    public void onCdnPlayListUpdated(int code, String message, Map<String, CdnLivePlay> cdnLivePlays) {
        onStopLinkMicResult(code, message, cdnLivePlays);
    }

    /**
     * Stop reports and error reports end up as exit and leave results respectively, each keeping
     * its code and message.
     */
    @Override
    public void onStopReported(int code, String message) {
        onExitLiveCastResult(code, message);
    }

    @Override
    public void onErrorReported(int code, String message) {
        onLeaveLiveRoomResult(code, message);
    }

    /**
     * A user's join, disconnect and live events map to the room join, room exit and live exit
     * notices; for the last, the Live object passes through as well.
     */
    @Override
    public void onUserJoined(LiveCastUserInfo user) {
        onJoinLiveRoomNotify(user);
    }

    @Override
    public void onUserDisconnected(LiveCastUserInfo user) {
        onExitLiveRoomNotify(user);
    }

    @Override
    public void onUserLive(LiveCastUserInfo user, Live live) {
        onExitLiveNotify(user, live);
    }

    /**
     * Both hooks receive the same status int, first as a link-mic status and then as the link-mic
     * role, in that order, so a subclass overriding both sees each change twice.
     */
    @Override
    public void onUserStatus(LiveCastUserInfo user, int status) {
        onReportLinkMicStatusNotify(user, status);
        onLinkMicRoleChanged(user, status);
    }

    /**
     * expiredTime goes to the int overload of onApplyLinkMicNotify, whose parameter is called
     * maxNumber; the boolean overload below is never called from this class.
     */
    @Override
    public void onUserRoleChanged(LiveCastUserInfo user, int expiredTime) {
        onApplyLinkMicNotify(user, expiredTime);
    }

    /**
     * Every error code is reported as an abort-link-mic notice, and no other hook is called.
     */
    @Override
    public void onErrorCode(int code) {
        onAbortLinkMicNotify(code);
    }

    @Override
    public void onApplyLinkMicResult(boolean accepted) {
        onApplyLinkMicResultNotify(accepted);
    }

    @Override
    public void onCancelApplyLinkMic(LiveCastUserInfo user) {
        onCancelApplyLinkMicNotify(user);
    }

    public void onJoinLiveRoomNotify(LiveCastUserInfo user) {
    }

    public void onJoinLiveRoomResult(int code, String message, Map<String, String> extras) {
    }

    public void onExitLiveRoomNotify(LiveCastUserInfo user) {
    }

    public void onExitLiveNotify(LiveCastUserInfo user, Live live) {
    }

    public void onLeaveLiveRoomResult(int code, String message) {
    }

    public void onQuitLiveRoomResult(int code, String message, boolean isJoiningNetworkError) {
    }

    public void onReJoinSuccess(LiveCastUserInfo user) {
    }

    public void onRoomIdNotify(String liveId) {
    }

    public void onRoomId(String liveId) {
    }

    /**
     * Fed from onCdnLiveStarted with the CdnLive object unchanged. onStartCdnLiveNotify and
     * onCdnLiveNotify just below take the same type but are not called from this class.
     */
    public void onStartLiveCastResult(int code, String message, CdnLive cdnLive) {
    }

    public void onStartCdnLiveNotify(CdnLive cdnLive) {
    }

    public void onCdnLiveNotify(CdnLive cdnLive) {
    }

    public void onCdnVideoSizeChanged(String cdnLiveId, int width, int height) {
    }

    public void onQueryCdnLive(QueryCdnLiveRsp rsp) {
    }

    public void onQueryLive(boolean isQueryLive, QueryLiveRsp rsp) {
    }

    public void onQueryLiveFail(boolean isQueryLive) {
    }

    /** The live queried (the session manager's queryLive), handled by the audience as onQueryLive. */
    public void onQueryLiveResult(boolean result, QueryLiveRsp rsp) {
        onQueryLive(result, rsp);
    }

    public void onQueryResult(boolean result, int code, String message) {
    }

    public void onQueryUserList(int code, List<LiveCastUserInfo> userList) {
    }

    public void onLiveInfoNotify(LiveCastUserInfo user, Live live) {
    }

    public void onLiveTimeChanged(String liveTime) {
    }

    public void onLiveTimeUpdate(String liveTime) {
    }

    public void onEndLive(int code, String message) {
    }

    public void onEndLiveNotify(int code, String message) {
    }

    public void onLiveCastEnd(int code, String message, boolean flag) {
    }

    public void onStopLiveCast(int code, String message) {
    }

    public void onExitLiveCastResult(int code, String message) {
    }

    public void onUserJoinLiveCast(LiveCastUserInfo user) {
    }

    public void onUserAction(LiveCastUserInfo user, String nickname, int joinLinkCount) {
    }

    public void onUserInfoChangedNotify(LiveCastUserInfo user) {
    }

    public void onApplyLinkMic(int code, String message) {
    }

    /**
     * Two overloads share this name, one taking an int and one a boolean. A subclass must override
     * the exact signature it means, or its method is not reached by the forwarding above.
     */
    public void onApplyLinkMicNotify(LiveCastUserInfo user, int maxNumber) {
    }

    public void onApplyLinkMicNotify(LiveCastUserInfo user, boolean isApply) {
    }

    public void onApplyLinkMicResultNotify(boolean result) {
    }

    public void onApplyListChangedNotify(LiveCastUserInfo user) {
    }

    public void onHandleApplyLinkMicResult(boolean isJoined, int code, String message, LiveCastUserInfo user,
        boolean canReview) {
    }

    public void onCancelApplyLinkMicNotify(LiveCastUserInfo user) {
    }

    public void onCancelApplyLinkMic(boolean result, int code, String message) {
    }

    /**
     * onInviteLinkMicNotify and onInviteLinkMicResult below each come in two overloads with
     * different parameters; override the one whose signature the caller uses.
     */
    public void onInviteLinkMicNotify(LiveCastUserInfo user, int code) {
    }

    public void onInviteLinkMicNotify(LiveCastUserInfo user, String message, int code) {
    }

    public void onInviteLinkMicAnswer(boolean agree, int code, String message) {
    }

    public void onInviteLinkMicResult(LiveCastUserInfo user, boolean agree) {
    }

    public void onInviteLinkMicResult(boolean isJoined, int code, String message) {
    }

    public void onCancelInviteLinkMicResult(boolean isReject, int code, String message) {
    }

    public void onCancelLinkMicNotify(LiveCastUserInfo user, int code) {
    }

    public void onAbortLinkMicNotify(int code) {
    }

    public void onAbortLinkMicResult(boolean result, int code, String message) {
    }

    public void onStartLinkMicResult(int code, String message) {
    }

    /**
     * cdnLivePlays is whatever map onCdnPlayListUpdated received, passed without a copy, so it is
     * null whenever the session passes null.
     */
    public void onStopLinkMicResult(int code, String message, Map<String, CdnLivePlay> cdnLivePlays) {
    }

    public void onLinkMicStatusChanged(List<LiveCastUserInfo> userList) {
    }

    public void onLinkMicStatusNotify(LiveCastUserInfo user, int status) {
    }

    public void onLinkMicUserListNotify(List<LiveCastUserInfo> userList) {
    }

    public void onLinkMicRoleChanged(LiveCastUserInfo user, int linkMicRole) {
    }

    public void onLinkMicRoleNotify(LiveCastUserInfo user, int linkMicRole) {
    }

    public void onLinkMicSeatChanged(int localSeatIdx, int remoteSeatIdx) {
    }

    public void onReportLinkMicStatusNotify(LiveCastUserInfo user, int status) {
    }

    public void onResumeLinkMicStatusNotify(LiveCastUserInfo user, int status) {
    }

    public void onConnectionError(int code) {
    }

    public void onConnectionSubscribe(int code) {
    }

    public void onConnectionChangeResult(boolean result, int code, String message) {
    }

    public void onConnectResult(boolean connected) {
    }

    public void onSubscribeResult(boolean result, int code, String message) {
    }

    public void onNetworkQuality(int networkQuality, int concurrency) {
    }

    /**
     * The last hooks each take only a string and are empty like the rest, so a subclass that
     * leaves them out silently ignores those events.
     */
    public void onStreamMessage(String message) {
    }

    public void onMessageNotify(String userName) {
    }
}
