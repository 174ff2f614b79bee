package com.huawei.cloudservice.mediasdk.conference.api;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 会议控制回调
 *
 */
public interface ConfControllerListener {
    /**
     * 主持人入会通知
     */
    void hostJoinNotify();

    /**
     * 会议打开摄像头通知
     *
     * @param onStateChangeOperCode onStateChangeOperCode
     * @param isLocked true false
     */
    @Deprecated
    void onConferenceOpenCamera(boolean onStateChangeOperCode, boolean isLocked);

    /**
     * 会议打开摄像头通知
     *
     * @param isLocked true false
     */
    void onConferenceOpenCamera(boolean isLocked);

    /**
     * 会议被静音时通知
     */
    void onMute();

    /**
     * 被邀请解除静音回调通知
     */
    void onInviteUnmute();

    /**
     * 会议取消通知
     */
    void onConfCancel();

    /**
     * 是否被批准加入会议的回调
     *
     * @param isApproved isApproved
     */
    void onApprovedJoinConf(boolean isApproved);

    /**
     * 会议是否被锁定的回调函数
     *
     * @param onOperLockConferenceOperCode onOperLockConferenceOperCode
     * @param lockState lockState
     */
    void onOperLockConference(int onOperLockConferenceOperCode, boolean lockState);

    /**
     * 静音所有用户的回调函数
     *
     * @param muteAll muteAll
     */
    void onMuteAll(boolean muteAll);

    /**
     * 主持人是否允许参会方打开麦克风的操作码回调函数
     *
     * @param onOperAllowOpenMicOperCode 错误码 错误码值为0时表示成功；错误码值为-1 时表示代表会议不支持该操作；错误码值为其他时表示失败
     * @param openMicEnable 是否允许参会方打开麦克风 true false
     */
    void onOperAllowOpenMic(int onOperAllowOpenMicOperCode, boolean openMicEnable);

    /**
     * 主持人是否允许参会方打开麦克风的回调函数
     *
     * @param openMicEnable 是否允许参会方打开麦克风 true false
     */
    void onAllowOpenMic(boolean openMicEnable);

    /**
     * 接收用户自定义信息的回调函数
     *
     * @param data data
     */
    void onAppData(String data);

    /**
     * 静音所有用户摄像头的回调函数
     *
     * @param isCameraMuteAll 是否关闭所有摄像头
     */
    void onMuteAllCamera(boolean isCameraMuteAll);

    /**
     * 是否允许打开摄像头的回调函数
     *
     * @param isAllowUserOpenCamera 是否允许用户打开摄像头
     */
    void onAllowOpenCamera(boolean isAllowUserOpenCamera);

    /**
     * 设置允许所有参会方开启摄像头操作码回调函数
     *
     * @param onOperOpenCameraOperCode 操作码 错误码值为0时表示成功；错误码值为-1 时表示代表会议不支持该操作；错误码值为其他时表示失败
     * @param openCam 开or关 true false
     */
    void onOperOpenCamera(int onOperOpenCameraOperCode, boolean openCam);

    /**
     * 设置允许用户开启摄像头操作码回调函数
     *
     * @param onOperAllowUserCameraOperCode 正常0 不支持-1 其他=错误
     * @param foOperAllowUserCamera foOperAllowUserCamera
     * @param userId userId
     */
    void onOperAllowUserCamera(int onOperAllowUserCameraOperCode, boolean foOperAllowUserCamera, String userId);

    /**
     * 打开或关闭参会方摄像头的操作码回调函数
     *
     * @param onOperOpenUserCameraOperCode onOperOpenUserCameraOperCode
     * @param onOperOpenUserCamera onOperOpenUserCamera
     * @param userId userId
     * @param userInfo userInfo
     */
    void onOperOpenUserCamera(int onOperOpenUserCameraOperCode, boolean onOperOpenUserCamera, String userId, ConfUserInfo userInfo);

    /**
     * 打开或关闭参会方摄像头的操作码回调函数
     *
     * @param onOperOpenUserCameraOperCode onOperOpenUserCameraOperCode
     * @param onOperOpenUserCamera onOperOpenUserCamera
     * @param isNew isNew
     * @param userId userId
     */
    @Deprecated
    void onOperOpenUserCamera(int onOperOpenUserCameraOperCode, boolean onOperOpenUserCamera, boolean isNew, String userId);

    /**
     * 设置单个参会方的参会媒体权限回调函数
     *
     * @param onOperSetAttendeeMediaRightOperCode onOperSetAttendeeMediaRightOperCode
     * @param userId userId
     * @param mediaRightMask mediaRightMask
     */
    void onOperSetAttendeeMediaRight(int onOperSetAttendeeMediaRightOperCode, String userId, int mediaRightMask);

    /**
     * 设置单个观众的参会媒体权限回调函数
     *
     * @param onOperSetAudienceMediaRightOperCode onOperSetAudienceMediaRightOperCode
     * @param userId userId
     * @param mediaRightMask mediaRightMask
     */
    void onOperSetAudienceMediaRight(int onOperSetAudienceMediaRightOperCode, String userId, Integer mediaRightMask);

    /**
     * 参会方媒体权限变化的回调
     *
     * @param userInfo userInfo
     * @param mediaRightMask mediaRightMask
     */
    void onAttendeeMediaRightChanged(ConfUserInfo userInfo, int mediaRightMask);

    /**
     * 观众媒体权限变化的回调
     *
     * @param userInfo userInfo
     * @param mediaRightMask mediaRightMask
     */
    void onAudienceMediaRightChanged(ConfUserInfo userInfo, int mediaRightMask);

    /**
     * 改变媒体状态的回调函数
     *
     * @param onOperChangeMediaStateOperCode onOperChangeMediaStateOperCode
     * @param userId userId
     * @param result result
     */
    @Deprecated
    void onOperChangeMediaState(int onOperChangeMediaStateOperCode, String userId, int result);

    /**
     * 用户放下手的回调函数
     */
    void onUserPutDown();

    /**
     * 进入等待室
     * @param userInfos userInfos
     */
    void onUserJoinWaitingRoom(List<ConfUserInfo> userInfos);

    /**
     * 共享邀请回调
     *
     * @param userId userId
     */
    void onShareInvited(String userId);

    /**
     * 停止共享申请的回调
     *
     * @param userId userId
     */
    void onStopShareApply(String userId);

    /**
     * 会议主持人释放的回调函数
     *
     * @param userId userId
     */
    void onReleaseChairman(String userId);

    /**
     * 更新会议主持人的回调函数
     *
     * @param userId userId
     */
    void onUpdateChairman(String userId);

    /**
     * 主持人是否允许共享桌面的回调函数
     *
     * @param isSharable true false
     */
    void onAllShareEnable(boolean isSharable);

    /**
     * 设置是否允许所有人共享的回调
     *
     * @param onOperAllShareOperCode 操作码 错误码值为0时表示成功；错误码值为其他时表示失败
     * @param state state
     */
    void onOperAllShare(int onOperAllShareOperCode, int state);

    /**
     * 设置共享权限的回调
     *
     * @param onOperSetShareStateOperCode 操作码 错误码值为0时表示成功；错误码值为其他时表示失败
     * @param state 共享权限
     */
    void onOperSetShareState(int onOperSetShareStateOperCode, Integer state);

    /**
     * 设置当前的会议状态的回调
     *
     * @param onOperSetStateOperCode 操作码 错误码值为0时表示成功；错误码值为其他时表示失败
     * @param meetingType meetingType
     */
    void onOperSetState(int onOperSetStateOperCode, Integer meetingType);

    /**
     * 用户角色转换接口的操作码
     *
     * @param onOperConvertAudienceRoleOperCode 错误码 错误码值为0时表示成功；错误码值为其他时请结合类型自行依照接口文档分析
     * @param isBroadcast 相关用户
     */
    void onOperConvertAudienceRole(int onOperConvertAudienceRoleOperCode, String isBroadcast);

    /**
     * 操作举手操作码回调
     *
     * @param onHandsUpTransferChairmanOperCode 错误码 错误码值为0时表示成功；错误码值为其他时请结合类型自行依照接口文档分析
     * @param isRaiseHand raiseHand true false
     */
    void onOperRaiseHand(int onHandsUpTransferChairmanOperCode, boolean isRaiseHand);

    /**
     * 操作手放下操作码回调
     *
     * @param closeAllUserHandsOperCode 错误码 错误码值为0时表示成功；错误码值为其他时请结合类型自行依照接口文档分析
     * @param closeAllUserHands closeAllUserHands
     */
    void onOperUnhandsParticipant(int closeAllUserHandsOperCode, String closeAllUserHands);

    /**
     * 处理基础共享响应
     *
     * @param onInviteOpenCameraOperCode 错误码 错误码值为0时表示成功；错误码值为其他时请结合类型自行依照接口文档分析
     */
    void onOperShareBaseRsp(int onInviteOpenCameraOperCode);

    /**
     * 静音通知
     *
     * @param onMuteOpcode 错误码 错误码值为0时表示成功；错误码值为其他时表示失败
     * @param mute mute true false
     */
    void onOperMuteVoice(int onMuteOpcode, boolean mute);

    /**
     * 静音/取消静音所有参会方的操作码回调
     *
     * @param onMuteAllOpcode 错误码 错误码值为0时表示成功；错误码值为-1时表示代表会议不支持该操作；错误码值为其他时表示失败
     * @param mute mute true false
     */
    void onOperMuteAll(int onMuteAllOpcode, boolean mute);

    /**
     * 静音或取消静音参会方的操作码回调
     *
     * @param onMuteOpcode 错误码 错误码值为0时表示成功；错误码值为其他时表示失败
     * @param mute mute true false
     * @param userInfo userInfo
     */
    void onOperMute(int onMuteOpcode, boolean mute, ConfUserInfo userInfo);

    /**
     * 踢出参会方操作的操作码回调
     *
     * @param onKickOutOtherOperCode 错误码 错误码值为0时表示成功；错误码值为-1 时表示代表会议不支持该操作；错误码值为其他时表示失败
     * @param userInfoId userInfoId
     */
    void onOperKickoffParticipant(int onKickOutOtherOperCode, String userInfoId);

    /**
     * 邀请参会方的操作码回调
     *
     * @param onCallOtherOperCode 错误码 错误码值为0时表示成功；错误码值为-1 时表示代表会议不支持该操作；错误码值为其他时表示失败
     * @param userId userId
     */
    void onOperInviteParticipant(int onCallOtherOperCode, List<ConfUserInfo> userId);

    /**
     * 查询等待室参会方列表的回调
     *
     * @param onQueryWaitingUserListOperCode 操作码 错误码值为0时表示操作成功，错误码值为其他时表示操作失败
     * @param userList 等待的user列表
     */
    void onQueryWaitingUserList(int onQueryWaitingUserListOperCode, List<ConfUserInfo> userList);

    /**
     * 答复等待室用户的回调
     *
     * @param onApprovedJoinConfOperCode 操作码 错误码值为0时表示操作成功，错误码值为其他时表示操作失败
     * @param userList 等待的user列表
     */
    void onReplyWaitingUsers(int onApprovedJoinConfOperCode, List<ConfUserInfo> userList);

    /**
     * 会议控制者转移主持人操作回调
     *
     * @param onTransferChairmanOperCode 错误码 错误码值为0时表示成功；错误码值为其他时请结合类型自行依照接口文档分析
     * @param accountId accountId
     * @param onOperTransferChairmanOperCode onOperTransferChairmanOperCode
     */
    void onOperTransferChairman(int onTransferChairmanOperCode, String accountId, int onOperTransferChairmanOperCode);

    /**
     * 释放主持人回调
     *
     * @param onReleaseChairmanOperCode 错误码 错误码值为0时表示成功；错误码值为其他时请结合类型自行依照接口文档分析
     */
    void onOperReleaseChairman(int onReleaseChairmanOperCode);

    /**
     * 申请成为主持人回调
     *
     * @param onApplyChairmanOperCode 错误码 错误码值为0时表示成功；错误码值为其他时请结合类型自行依照接口文档分析
     * @param onOperTransferChairmanOperCode onOperTransferChairmanOperCode
     */
    void onOperApplyChairman(int onApplyChairmanOperCode, int onOperTransferChairmanOperCode);

    /**
     * 开启或关闭等待室的回调
     *
     * @param onOperSwitchWaitingRoomStateOperCode 错误码 错误码值为0时表示成功；错误码值为其他时表示操作失败
     * @param onOperSwitchWaitingRoomStateRetCode onOperSwitchWaitingRoomStateRetCode
     */
    void onOperSwitchWaitingRoomState(int onOperSwitchWaitingRoomStateOperCode, int onOperSwitchWaitingRoomStateRetCode);

    /**
     * 变更WaitingRoom状态
     *
     * @param onWaitingRoomStateChangeRetCode onWaitingRoomStateChangeRetCode
     */
    void onWaitingRoomStateChange(int onWaitingRoomStateChangeRetCode);

    /**
     * 退出预排模式的回调
     *
     * @param onOperClosePreparationModeOperCode 错误码 错误码值为0时表示成功；错误码值为其他时表示操作失败
     */
    void onOperClosePreparationMode(int onOperClosePreparationModeOperCode);

    /**
     * 打开或关闭视频广播的回调
     *
     * @param onOperBroadcastUserVideoOperCode 错误码 错误码值为0时表示成功；错误码值为-1 时表示代表会议不支持该操作；错误码值为其他时表示失败
     * @param isBroadcast isBroadcast
     * @param userId userId
     */
    void onOperBroadcastUserVideo(int onOperBroadcastUserVideoOperCode, boolean isBroadcast, String userId);

    /**
     * 开关视频广播的回调
     *
     * @param isBroadcast isBroadcast
     * @param currentRole currentRole
     */
    void onBroadcastUserVideo(boolean isBroadcast, String currentRole);

    /**
     * 会议扩展信息变化的回调
     *
     * @param confExtensions extensions
     */
    void onConfExtensionsChange(Map<String, String> confExtensions);

    /**
     * 会议设置扩展信息的回调
     *
     * @param onOperSetConfExtensionsOperCode 错误码 错误码值为0时表示成功；错误码值为其他时表示操作失败
     */
    void onOperSetConfExtensions(int onOperSetConfExtensionsOperCode);

    /**
     * 主持人角色转换的回调
     *
     * @param chairmanUserInfo chairmanUserInfo
     * @param onOperSetConfExtensionsOperCode onOperSetConfExtensionsOperCode
     */
    void onChairmanConvertRole(ConfUserInfo chairmanUserInfo, boolean onOperSetConfExtensionsOperCode);

    /**
     * 预排模式变化时的回调
     *
     * @param oldMode oldMode
     */
    void onWebinarPreparationModeChange(int oldMode);

    /**
     * 设置参会方昵称的回调
     *
     * @param setNicknameOperCodeType 错误码 错误码值为0时表示成功；错误码值为其他时表示操作失败
     * @param setNicknameOperCode accountid
     */
    void onOperSetNickname(int setNicknameOperCodeType, String setNicknameOperCode);

    /**
     * 开始推流到CDN直播的回调
     *
     * @param operateId operateId
     */
    void onOperaStartPushStream2CdnLiveCast(int operateId);

    /**
     * 停止推流到CDN直播的回调
     *
     * @param operateId operateId
     */
    void onOperaStopPushStream2CdnLiveCast(int operateId);

    /**
     * 更新转码配置的回调
     *
     * @param operateId operateId
     */
    void onOperaUpdateTranscoding(int operateId);
}
