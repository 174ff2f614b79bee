/*
 * Live-cast event listener built on LiveCastEmptyListener. Most overrides just delegate to the
 * superclass. A few overrides have empty bodies, which replaces the superclass behaviour with
 * nothing for those events. The many methods without @Override are empty hooks for subclasses.
 * onUserStatus also forwards each status change to the onReportLinkMicStatus hook.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;

import java.util.List;
import java.util.Map;

public class LiveCastListener2 extends LiveCastEmptyListener {
    @Override
    public void onCdnLiveStarted(int errorCode, String msg, CdnLive cdnLive) {
        // Pure delegation. Removing this override would not change behaviour, but it is a point
        // where subclasses can extend the behaviour via super.
        super.onCdnLiveStarted(errorCode, msg, cdnLive);
    }

    @Override
    public void onCdnLive(CdnLive cdnLive) {
        super.onCdnLive(cdnLive);
    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
    }

    public void onQueryLive(QueryLiveRsp rsp, boolean isMix) {
    }

    public void onQueryCdnLive(QueryCdnLiveRsp rsp) {
    }

    @Override
    public void onLegacyStatus(int sessionStatus, int subStatus) {
    }

    @Override
    public void onUserLive(LiveCastUserInfo userInfo, Live live) {
        super.onUserLive(userInfo, live);
    }

    public void onUserListUpdated(List<LiveCastUserInfo> userList, boolean isTeacher) {
    }

    @Override
    public void onUserStatus(LiveCastUserInfo userInfo, int status) {
        super.onUserStatus(userInfo, status);
        // Runs after the superclass handling, so a subclass overriding onReportLinkMicStatus sees
        // each status only after the base listener has processed it.
        onReportLinkMicStatus(userInfo, status);
    }

    @Override
    public void onUserUpdated(LiveCastUserInfo userInfo) {
        super.onUserUpdated(userInfo);
    }

    @Override
    public void onMemberCountChanged(int count) {
        super.onMemberCountChanged(count);
    }

    @Override
    public void onUserRequest(LiveCastUserInfo userInfo, String action, int type) {
        super.onUserRequest(userInfo, action, type);
    }

    @Override
    public void onUserState(LiveCastUserInfo userInfo, boolean mute) {
        super.onUserState(userInfo, mute);
    }

    @Override
    public void onStopReported(int errorCode, String msg) {
    }

    @Override
    public void onErrorReported(int errorCode, String msg) {
    }

    @Override
    public void onUserJoined(LiveCastUserInfo userInfo) {
        super.onUserJoined(userInfo);
    }

    @Override
    public void onUserKicked(LiveCastUserInfo userInfo) {
        super.onUserKicked(userInfo);
    }

    @Override
    public void onUserLeft(LiveCastUserInfo userInfo) {
        super.onUserLeft(userInfo);
    }

    @Override
    public void onUserRoleChanged(LiveCastUserInfo userInfo, int role) {
        super.onUserRoleChanged(userInfo, role);
    }

    @Override
    public void onUserDisconnected(LiveCastUserInfo userInfo) {
        super.onUserDisconnected(userInfo);
    }

    @Override
    public void onIds(List<String> ids) {
        super.onIds(ids);
    }

    public void onMessage(String msg) {
    }

    @Override
    public void onResultWithParams(int errorCode, String desc, Map<String, String> params) {
        super.onResultWithParams(errorCode, desc, params);
    }

    @Override
    public void onExtras(Map<String, String> params) {
        super.onExtras(params);
    }

    public void onResult(int errorCode, String msg) {
    }

    public void onTextReceived(String msg) {
    }

    public void onSwitchChanged(boolean isOpen) {
    }

    public void onFlagChanged(boolean isTeacher) {
    }

    @Override
    public void onStatesChanged(boolean isTeacher, boolean audioStreamExist, boolean videoSteamExist) {
        super.onStatesChanged(isTeacher, audioStreamExist, videoSteamExist);
    }

    public void onGroupMembersLoaded(int errorCode, List<StudentGroupMember> groupMembers) {
    }

    /**
     * This and the following parameterless hooks (pause through refresh) do nothing here.
     * Subclasses override only the ones they need.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onFinish() {
    }

    public void onClose() {
    }

    public void onRefresh() {
    }

    public void onLinkMicStatusChanged(List<LiveCastUserInfo> broadcastList) {
    }

    public void onApplyLinkMic() {
    }

    public void onApplyLinkMicResult(boolean accepted) {
    }

    public void onCancelApplyLinkMic(LiveCastUserInfo userInfo) {
    }

    /**
     * This overload takes no user. It is separate from the one taking a LiveCastUserInfo, so
     * overriding one does not affect the other.
     */
    public void onCancelApplyLinkMic() {
    }

    public void onCancelApplyLinkMicFail() {
    }

    public void onStartLinkMic(int result, String userId) {
    }

    public void onStopLinkMic(int code, String message, Map<String, CdnLivePlay> cdnLiveStreams) {
    }

    /**
     * Called from onUserStatus with the same user and status. Its body is empty here.
     */
    public void onReportLinkMicStatus(LiveCastUserInfo userInfo, int status) {
    }

    public void onQueryUserKick(LiveCastUserInfo userInfo) {
    }

    public void onPauseResume(int state) {
    }

    public void onEndLive(boolean isLiving, int jumpFrom, String currentId) {
    }

    public void onAppData(LiveCastUserInfo userInfo, String data) {
    }
}
