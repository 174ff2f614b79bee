package com.huawei.cloudservice.mediasdk.conference.api;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 安全会议控制者接口
 *
 */
public interface ConfController {
    /**
     * 控制参会方静音
     *
     * @param accountId accountId
     * @return 0表示成功，其他值表示失败
     */
    int mute(String accountId);

    /**
     * 控制所有会议参会方静音
     *
     * @return 0表示成功，其他值表示失败
     */
    int muteAll();

    /**
     * 取消所有会议参会方静音
     *
     * @return 0表示成功，其他值表示失败
     */
    int unmuteAll();

    /**
     * 设置参会方的参会媒体权限
     *
     * @param userId userId
     * @param mediaRight mediaRight
     * @return 0表示成功，其他值表示失败
     */
    int setAttendeeMediaRight(String userId, int mediaRight);

    /**
     * 设置观众的参会媒体权限
     *
     * @param userId userId
     * @param mediaRight mediaRight
     * @return 0表示成功，其他值表示失败
     */
    int setAudienceMediaRight(String userId, int mediaRight);

    /**
     * 邀请参会方取消静音
     *
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int inviteUnmute(String userId);

    /**
     * 会议锁定/解锁
     *
     * @param lock true：锁定 false：解锁
     * @return 0表示成功，其他值表示失败
     */
    int lockConf(boolean lock);

    /**
     * 踢出会议参会方
     *
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int kickoffParticipant(String userId);

    /**
     * 邀请参会方加入会议
     *
     * @param userList userList
     * @return 0表示成功，其他值表示失败
     */
    int inviteParticipant(List<ConfUserInfo> userList);

    /**
     * 允许所有参会方打开摄像头
     *
     * @return 0表示成功，其他值表示失败
     */
    int allowAllOpenCamera();

    /**
     * 禁止所有参会方打开摄像头
     *
     * @return 0表示成功，其他值表示失败
     */
    int prohibitAllOpenCamera();

    /**
     * 关闭所有参会方摄像头
     *
     * @return 0表示成功，其他值表示失败
     */
    int closeAllRemoteCamera();

    /**
     * 打开所有参会方摄像头
     *
     * @return 0表示成功，其他值表示失败
     */
    int openAllRemoteCamera();

    /**
     * 打开所有参会方摄像头
     *
     * @param notifyApp notifyApp
     * @param notifyUser notifyUser
     * @return 0表示成功，其他值表示失败
     */
    @Deprecated
    int openAllRemoteCamera(boolean notifyApp, boolean notifyUser);

    /**
     * 打开参会方摄像头
     *
     * @param userId userId
     * @param notifyApp notifyApp
     * @param notifyUser notifyUser
     * @return 0表示成功，其他值表示失败
     */
    @Deprecated
    int openRemoteCamera(String userId, boolean notifyApp, boolean notifyUser);

    /**
     * 关闭参会方摄像头
     *
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int closeCamera(String userId);

    /**
     * 邀请参会方打开摄像头
     *
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int inviteOpenCamera(String userId);

    /**
     * 邀请参会方共享桌面
     *
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int inviteShare(String userId);

    /**
     * 同意参会方共享桌面
     *
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int agreeShareApply(String userId);

    /**
     * 申请屏幕共享
     *
     * @return 0表示成功，其他值表示失败
     */
    int applyScreenShare();

    /**
     * 设置是否允许所有人共享
     *
     * @param enable true 允许所有人共享 false 不允许
     * @return 0表示成功，其他值表示失败
     */
    int allShare(boolean enable);

    /**
     * 允许所有参会方打开麦克风
     *
     * @return 0表示成功，其他值表示失败
     */
    int allowAllOpenMic();

    /**
     * 禁止所有参会方打开麦克风
     *
     * @return 0表示成功，其他值表示失败
     */
    int prohibitAllOpenMic();

    /**
     * 更新是否允许共享桌面
     *
     * @param isSharable true 可以共享桌面 false 不能共享桌面
     * @return 0表示成功，其他值表示失败
     */
    int updateShareState(boolean isSharable);

    /**
     * 停止参会方共享
     *
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int stopUserShare(String userId);

    /**
     * 向参会方发送自定义数据
     *
     * @param userId userId
     * @param extras extras
     * @return 0表示成功，其他值表示失败
     */
    int notifyAppData(String userId, List<ConfUserInfo> extras);

    /**
     * 转移会议主持人
     *
     * @param userId 新会议主持人的用户id
     * @return 0表示成功，其他值表示失败
     */
    int transferChairman(String userId);

    /**
     * 释放会议主持人
     *
     * @return 0表示成功，其他值表示失败
     */
    int releaseChairman();

    /**
     * 申请成为主持人
     *
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int applyChairman(String userId);

    /**
     * 开启或关闭等待室
     *
     * @param enable 等待室状态
     * @return 0表示成功，其他值表示失败
     */
    int switchWaitingRoomState(int enable);

    /**
     * 查询等待室参会方列表
     *
     * @return 0表示成功，其他值表示失败
     */
    int queryUsersInWaitRoom();

    /**
     * 答复等待室用户参加会议的申请
     *
     * @param userId userId
     * @param result result
     * @return 0表示成功，其他值表示失败
     */
    int replyWaitingUsers(List<ConfUserInfo> userId, int result);

    /**
     * 设置与会方昵称
     *
     * @param nickName nickName
     * @return 0表示成功，其他值表示失败
     */
    int setNickname(final String nickName);

    /**
     * 消息通知昵称变化（仅通知，不会进行昵称更新）
     *
     * @param nickName nickName
     * @return 0表示成功，其他值表示失败
     */
    int notifyNicknameChange(String nickName);

    /**
     * 改变媒体状态
     *
     * @param mediaType mediaType 自身媒体类型
     * @param mediaStatus mediaStatus 媒体状态
     * @return 0表示成功，其他值表示失败
     * @deprecated 该方法后续不维护，后续使用：setAttendeeMediaRight / setAudienceMediaRight
     */
    @Deprecated
    int setRemoteMedia(String mediaType, int mediaStatus);

    /**
     * 用户角色转换
     *
     * @param userId userId
     * @param isBroadcast isBroadcast
     * @return 0表示成功，其他值表示失败
     */
    int convertAudienceRole(String userId, boolean isBroadcast);

    /**
     * 举手
     *
     * @param isRaiseHand isRaiseHand
     * @return 0表示成功，其他值表示失败
     */
    int raiseHand(boolean isRaiseHand);

    /**
     * 手放下
     *
     * @param closeAllUserHands closeAllUserHands
     * @return 0表示成功，其他值表示失败
     */
    int unhandsParticipant(String closeAllUserHands);

    /**
     * 设置会议状态
     *
     * @param type 类型
     * @return 0表示成功，其他值表示失败
     */
    int setState(Integer type);

    /**
     * 设置视频广播
     *
     * @param broadCast 是否视频广播
     * @param userId userId
     * @return 0表示成功，其他值表示失败
     */
    int broadcastUserVideo(String userId, boolean broadCast);

    /**
     * 设置会议扩展信息
     *
     * @param confExtension 扩展信息
     * @return 0表示成功，其他值表示失败
     */
    int setConfExtensions(Map<String, String> confExtension);

    /**
     * 开始推流到CDN直播
     *
     * @param manuscriptServer 转码配置
     * @return 0表示成功，其他值表示失败
     */
    int startPushStream2CdnLiveCast(HwLiveTranscoding manuscriptServer);

    /**
     * 停止推流到CDN直播
     *
     * @return 0表示成功，其他值表示失败
     */
    int stopPushStream2CdnLiveCast();

    /**
     * 更新CDN直播推流的转码配置
     *
     * @param manuscriptServer 转码配置
     * @return 0表示成功，其他值表示失败
     */
    int updatePushStream2CdnLiveCastTranscoding(HwLiveTranscoding manuscriptServer);

    /**
     * 退出预排模式
     */
    int closePreparationMode();
}
