package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;

import java.util.List;
import java.util.Map;

/**
 * Overrides that only call super keep the base behaviour. Empty overrides drop those events, and
 * the other empty methods are no-op hooks for subclasses.
 */
public class LiveCastListener2 extends LiveCastEmptyListener {
    @Override
    public void onCdnLiveStarted(int errorCode, String msg, CdnLive cdnLive) {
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

    /**
     * Overriding without super discards the base handling of legacy status.
     */
    @Override
    public void onLegacyStatus(int sessionStatus, int subStatus) {
    }

    @Override
    public void onLiveStarted(LiveCastUserInfo userInfo, Live live) {
        super.onLiveStarted(userInfo, live);
    }

    public void onUserListUpdated(List<LiveCastUserInfo> userList, boolean isTeacher) {
    }

    @Override
    public void onUserStatus(LiveCastUserInfo userInfo, int status) {
        super.onUserStatus(userInfo, status);
    }

    @Override
    public void onUserUpdated(LiveCastUserInfo userInfo) {
        super.onUserUpdated(userInfo);
    }

    @Override
    public void onCountChanged(int count) {
        super.onCountChanged(count);
    }

    @Override
    public void onUserAction(LiveCastUserInfo userInfo, String action, int type) {
        super.onUserAction(userInfo, action, type);
    }

    @Override
    public void onUserMuted(LiveCastUserInfo userInfo, boolean mute) {
        super.onUserMuted(userInfo, mute);
    }

    /**
     * Stop reports are swallowed here, not forwarded to the base.
     */
    @Override
    public void onStopReported(int errorCode, String msg) {
    }

    /**
     * Error reports are swallowed here as well.
     */
    @Override
    public void onErrorReported(int errorCode, String msg) {
    }

    @Override
    public void onUserJoined2(LiveCastUserInfo userInfo) {
        super.onUserJoined2(userInfo);
    }

    @Override
    public void onUserKicked2(LiveCastUserInfo userInfo) {
        super.onUserKicked2(userInfo);
    }

    @Override
    public void onUserLeft2(LiveCastUserInfo userInfo) {
        super.onUserLeft2(userInfo);
    }

    @Override
    public void onUserRoleChanged(LiveCastUserInfo userInfo, int role) {
        super.onUserRoleChanged(userInfo, role);
    }

    @Override
    public void onUserSpeaking(LiveCastUserInfo userInfo) {
        super.onUserSpeaking(userInfo);
    }

    @Override
    public void onIdsReceived(List<String> ids) {
        super.onIdsReceived(ids);
    }

    public void onMessage(String msg) {
    }

    @Override
    public void onResultWithParams(int errorCode, String desc, Map<String, String> params) {
        super.onResultWithParams(errorCode, desc, params);
    }

    @Override
    public void onExtraInfo(Map<String, String> params) {
        super.onExtraInfo(params);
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
    public void onStateChanged(boolean isTeacher, boolean audioStreamExist, boolean videoSteamExist) {
        super.onStateChanged(isTeacher, audioStreamExist, videoSteamExist);
    }

    public void onGroupMembersLoaded(int errorCode, List<StudentGroupMember> groupMembers) {
    }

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
}
