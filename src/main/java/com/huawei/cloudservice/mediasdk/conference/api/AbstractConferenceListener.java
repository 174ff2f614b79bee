/*
 * Gives a concrete, do-nothing implementation of every callback in ConferenceListener and
 * ConfControllerListener, so a subclass overrides only the events it handles and inherits empty
 * bodies for the rest. The class is not declared abstract, so it can also be instantiated and
 * registered as is; then every event is dropped. Conference.registerListener and
 * unRegisterListener take this type rather than either interface, so a listener built from it
 * receives both the conference-state events and the conference-control results through one object.
 * It also extends ApiBase.
 */
package com.huawei.cloudservice.mediasdk.conference.api;

import com.huawei.cloudservice.mediasdk.common.api.ApiBase;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;

import java.util.List;
import java.util.Map;

/**
 * 会议回调
 *
 */
public class AbstractConferenceListener extends ApiBase
        implements ConferenceListener, ConfControllerListener {
    /**
     * 自身加入会议
     *
     * @param result 加入结果
     * @param userInfo 自身用户信息
     * @param conferenceStateInfo 自身参会状态信息
     */
    @Override
    public void onJoinConf(int result, ConfUserInfo userInfo, ConferenceStateInfo conferenceStateInfo) {

    }

    /**
     * 自身离开会议
     *
     * @param result 离开结果
     */
    @Override
    public void onLeaveConf(int result) {

    }

    /**
     * 其他参会方加入会议
     *
     * @param joinConfUserList 其他参会方用户信息
     * @param isFirst true为第一次加入通知，其余为false
     */
    @Override
    public void onUserJoined(List<ConfUserInfo> joinConfUserList, boolean isFirst) {

    }

    /**
     * This has no Javadoc here; ConferenceListener documents its meaning. Like every callback in
     * this class it is empty, so an event that no subclass overrides is ignored.
     */
    @Override
    public void onUserLeave(List<ConfUserInfo> leaveConfUserList) {

    }

    @Override
    public void onUserUpdate(List<ConfUserInfo> userList) {

    }

    @Override
    public void onAppData(String data) {

    }

    @Override
    public void onReJoinConfSuccess() {

    }

    @Override
    public void onTokenWillExpire(String token) {

    }

    @Override
    public void onTokenError() {

    }

    /**
     * 被静音时通知
     */
    @Override
    public void onMute() {

    }

    /**
     * Comes from ConfControllerListener. It is separate from onMute, so a subclass that reacts to
     * muting must override both to cover being muted and being asked to unmute.
     */
    @Override
    public void onInviteUnmute() {

    }

    /**
     * 会议状态变化
     *
     * @param oldState 原来状态
     * @param newState 当前状态
     */
    @Override
    public void onStateChange(int oldState, int newState) {

    }

    /**
     * 被踢出会议的回调函数
     *
     * @param kickOutUserInfo 被踢的用户
     */
    @Override
    public void onUserKickOut(List<ConfUserInfo> kickOutUserInfo) {

    }

    @Override
    public void onConfCancel() {

    }

    @Override
    public void onUpdateConf() {

    }

    /**
     * Parameters bind by position, so this boolean is the one ConfControllerListener names
     * isApproved, despite the local name.
     */
    @Override
    public void onApprovedJoinConf(boolean isByPassWaitingRoom) {

    }

    @Override
    public void onUserPutDown() {

    }

    /**
     * 进入等待室
     */
    @Override
    public void onUserJoinWaitingRoom(List<ConfUserInfo> userInfos) {

    }

    /**
     * 离开等待室
     */
    @Override
    public void onUserLeaveWaitingRoom() {

    }

    @Override
    public void onShareInvited(String userId) {

    }

    @Override
    public void onStopShareApply(String userId) {

    }

    @Override
    public void onUserNameChange(List<ConfUserInfo> userList) {

    }

    @Override
    public void onWaitingRoomStateChange(int state) {

    }

    @Override
    public void onReleaseChairman(String userId) {

    }

    @Override
    public void onUpdateChairman(String userId) {

    }

    @Override
    public void onAllShareEnable(boolean shareEnable) {

    }

    /**
     * 共享状态更新
     *
     * @param state 状态信息
     * @param userInfo 共享用户信息
     */
    @Override
    public void onShareState(int state, ConfUserInfo userInfo) {

    }

    /**
     * 共享状态回调
     *
     * @param state 共享状态
     * @param shareParticipant 共享用户id
     */
    @Override
    @Deprecated
    public void onShareState(int state, String shareParticipant) {
    }

    /**
     * The boolean is the value ConfControllerListener calls lockState. The local name
     * isDataMeeting is reused below for unrelated flags.
     */
    @Override
    public void onOperLockConference(int resultCode, boolean isDataMeeting) {

    }

    @Override
    public void onMuteAll(boolean isMute) {

    }

    /**
     * The boolean here is the one the interface calls openMicEnable. onAllowOpenMic below carries
     * the same flag without an operation code.
     */
    @Override
    public void onOperAllowOpenMic(int resultCode, boolean isDataMeeting) {

    }

    @Override
    public void onAllowOpenMic(boolean isDataMeeting) {

    }

    /**
     * 接收到会议通知的回调函数
     *
     * @param type 回调类型
     */
    @Override
    public void onNotify(int type) {

    }

    /**
     * Declared in ConferenceListener, while onAppData comes from ConfControllerListener. Both are
     * separate empty methods, so a subclass must override each one it needs.
     */
    @Override
    public void onNotifyAppData(String type) {

    }

    @Override
    public void onShowSmallVideoScreen(boolean show) {

    }

    @Override
    public void onMuteAllCamera(boolean isCameraMuteAll) {

    }

    @Override
    public void onAllowOpenCamera(boolean isAllowUserOpenCamera) {

    }

    @Override
    public void onOperOpenCamera(int operateId, boolean result) {

    }

    /**
     * Receives the operation code, the allow flag and the target user id, in the order
     * ConfControllerListener declares them.
     */
    @Override
    public void onOperAllowUserCamera(int operateId, boolean enableCamera,
        String userId) {

    }

    /**
     * Single-argument overload. The two-argument version below is a separate method, chosen by
     * argument count, so overriding one does not affect the other.
     */
    @Override
    public void onConferenceOpenCamera(boolean failed) {

    }

    @Override
    public void onConferenceOpenCamera(boolean failed, boolean on) {

    }

    @Override
    public void onOperOpenUserCamera(int operateId, boolean result, String userId, ConfUserInfo userInfo) {

    }

    /**
     * This deprecated overload replaces the ConfUserInfo of the version above with an extra
     * boolean. Each overload needs its own override.
     */
    @Override
    @Deprecated
    public void onOperOpenUserCamera(int operateId, boolean result, boolean on, String userId) {
    }

    @Override
    public void onOperSetAttendeeMediaRight(int operateId, String userId, int mediaRight) {

    }

    /**
     * mediaRight is a boxed Integer, unlike the int in the attendee variant above. An override
     * that unboxes it throws NullPointerException if null is passed.
     */
    @Override
    public void onOperSetAudienceMediaRight(int operateId, String userId, Integer mediaRight) {

    }

    @Override
    public void onChangeMediaState(int mediaType, int mediaStatus) {

    }

    @Override
    public void onAttendeeMediaRightChanged(ConfUserInfo confUserInfo, int mediaRightMask) {

    }

    @Override
    public void onAudienceMediaRightChanged(ConfUserInfo confUserInfo, int mediaRightMask) {

    }

    @Override
    public void onOperChangeMediaState(int operateId, String userId, int mediaRight) {

    }

    /**
     * state is a boxed Integer, so the same unboxing caution applies here and to
     * onOperSetShareState.
     */
    @Override
    public void onOperSetState(int operateId, Integer state) {

    }

    @Override
    public void onOperAllShare(int operateId, int state) {

    }

    @Override
    public void onOperSetShareState(int operateId, Integer state) {

    }

    @Override
    public void onOperConvertAudienceRole(int operateId, String userId) {

    }

    @Override
    public void onOperRaiseHand(int operateId, boolean raiseHand) {

    }

    @Override
    public void onOperUnhandsParticipant(int operateId, String userId) {

    }

    @Override
    public void onOperShareBaseRsp(int operateId) {

    }

    @Override
    public void onOperMuteVoice(int operateId, boolean mute) {

    }

    @Override
    public void onOperMuteAll(int operateId, boolean mute) {

    }

    @Override
    public void onOperMute(int operateId, boolean mute, ConfUserInfo userInfo) {

    }

    @Override
    public void onOperKickoffParticipant(int operateId, String userId) {

    }

    @Override
    public void onOperInviteParticipant(int operateId, List<ConfUserInfo> userInfo) {

    }

    @Override
    public void onQueryWaitingUserList(int operateId, List<ConfUserInfo> userInfo) {

    }

    @Override
    public void onReplyWaitingUsers(int operateId, List<ConfUserInfo> userInfo) {

    }

    /**
     * Carries two codes: operateId first and rtCode last. The interface names these its operation
     * code and a second transfer code.
     */
    @Override
    public void onOperTransferChairman(int operateId, String accountId, int rtCode) {

    }

    @Override
    public void onOperReleaseChairman(int operateId) {

    }

    @Override
    public void onOperApplyChairman(int operateId, int reason) {

    }

    @Override
    public void onOperSwitchWaitingRoomState(int operateId, int enable) {

    }

    @Override
    public void onOperClosePreparationMode(int operateId) {

    }

    @Override
    public void onOperBroadcastUserVideo(int operateId, boolean open, String userId) {

    }

    @Override
    public void onBroadcastUserVideo(boolean open, String userId) {

    }

    /**
     * Extensions arrive as a string-to-string map, matching what ConfController.setConfExtensions
     * sends. The result of that call comes separately through onOperSetConfExtensions.
     */
    @Override
    public void onConfExtensionsChange(Map<String, String> extensions) {

    }

    @Override
    public void onOperSetConfExtensions(int operateId) {

    }

    @Override
    public void onChairmanConvertRole(ConfUserInfo chairmanUserInfo, boolean isBecomeAttendee) {

    }

    @Override
    public void onWebinarPreparationModeChange(int mode) {

    }

    @Override
    public void onOperSetNickname(int operType, String accountID) {

    }

    @Override
    public void onUserHandsUp(List<ConfUserInfo> confUserInfos) {

    }

    /**
     * Arguments bind by position. The first is what ConferenceListener names refreshDuration and
     * the second is its nFailCause, whatever the local names suggest.
     */
    @Override
    public void onExtendConference(int extendConfFailCause, int serverReCode) {

    }

    @Override
    public void onOperaStartPushStream2CdnLiveCast(int operateId) {

    }

    @Override
    public void onOperaStopPushStream2CdnLiveCast(int operateId) {

    }

    @Override
    public void onOperaUpdateTranscoding(int operateId) {

    }

    @Override
    public void onMediaAbilityReady() {

    }

    /**
     * The parameter names rxLevel and txLevel are swapped relative to ConferenceListener, which
     * declares txLevel first. By position, the second argument is the interface's txLevel.
     */
    @Override
    public void onNetworkQuality(ConfUserInfo confUserInfo, int rxLevel, int txLevel) {

    }

    /**
     * The deprecated overload identifies the user by account id string instead of ConfUserInfo,
     * and shows the same positional name swap as above.
     */
    @Override
    @Deprecated
    public void onNetworkQuality(String accountId, int rxLevel, int txLevel) {
    }

    @Override
    public void onWsStateChange(int oldState, int newState) {

    }

    @Override
    public void onMediaProviderChanged() {

    }

    @Override
    public void onWhiteboardInternalError(int errorCode) {

    }

    /**
     * Declared first in ConfControllerListener. Its override sits last here, so ordering in this
     * file does not follow the interfaces.
     */
    @Override
    public void hostJoinNotify() {

    }
}
