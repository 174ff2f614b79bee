package com.huawei.cloudservice.mediasdk.conference.api;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;

import java.util.List;

/**
 * 会议回调
 *
 */
public interface ConferenceListener {
    /**
     * 会议通知类型：更新用户
     */
    int CONF_NOTIFY_UPDATE_USER = 1;

    /**
     * 自身加入会议
     *
     * @param result 加入结果
     * @param userInfo 自身用户信息
     * @param conferenceStateInfo 自身参会状态信息
     */
    void onJoinConf(int result, ConfUserInfo userInfo, ConferenceStateInfo conferenceStateInfo);

    /**
     * 自身离开会议
     *
     * @param result 离开结果
     */
    void onLeaveConf(int result);

    /**
     * 其他参会方加入会议
     *
     * @param userInfo 其他参会方用户信息
     * @param isFirst isFirst
     */
    void onUserJoined(List<ConfUserInfo> userInfo, boolean isFirst);

    /**
     * 有参会方离开会议
     *
     * @param userInfo 离开的参会方信息
     */
    void onUserLeave(List<ConfUserInfo> userInfo);

    /**
     * 用户信息变化时，回调
     *
     * @param userList List<ConfUserInfo>
     */
    void onUserUpdate(List<ConfUserInfo> userList);

    /**
     * 媒体状态变化回调
     *
     * @param mediaType 媒体类型
     * @param mediaStatus 媒体状态
     */
    void onChangeMediaState(int mediaType, int mediaStatus);

    /**
     * StateChange回调
     *
     * @param oldState oldState
     * @param newState newState
     */
    void onStateChange(int oldState, int newState);

    /**
     * 重新加入会议成功
     */
    void onReJoinConfSuccess();

    /**
     * token即将过期的回调函数
     *
     * @param token token
     */
    void onTokenWillExpire(String token);

    /**
     * token错误回调
     */
    void onTokenError();

    /**
     * WebSocket状态变化回调。
     *
     * @param oldState 旧的状态 WebSocket状态：WEBSOCKET_STATE_CLOSED， WEBSOCKET_STATE_CONNECTING，
     * WEBSOCKET_STATE_OPEN，WEBSOCKET_STATE_CLOSING
     * @param newState 新的状态 WebSocket状态：WEBSOCKET_STATE_CLOSED， WEBSOCKET_STATE_CONNECTING，
     * WEBSOCKET_STATE_OPEN，WEBSOCKET_STATE_CLOSING
     */
    void onWsStateChange(int oldState, int newState);

    /**
     * 媒体能力就绪的回调函数
     */
    void onMediaAbilityReady();

    /**
     * 网络质量回调
     *
     * @param accountId accountId
     * @param txLevel txLevel
     * @param rxLevel rxLevel
     */
    @Deprecated
    void onNetworkQuality(String accountId, int txLevel, int rxLevel);

    /**
     * 网络质量回调
     *
     * @param userInfo 用户信息
     * @param txLevel txLevel
     * @param rxLevel rxLevel
     */
    void onNetworkQuality(ConfUserInfo userInfo, int txLevel, int rxLevel);

    /**
     * 会议通知回调
     *
     * @param operCode 通知类型
     */
    void onNotify(int operCode);

    /**
     * 当前正在共享的用户变化回调
     *
     * @param status 共享状态
     * @param userInfo 当前正在共享的用户
     */
    void onShareState(int status, ConfUserInfo userInfo);

    /**
     * 当前正在共享的用户变化回调
     *
     * @param status 共享状态
     * @param accountId 当前正在共享的用户
     */
    @Deprecated
    void onShareState(int status, String accountId);

    /**
     * 接收用户自定义信息的回调函数
     *
     * @param data data
     */
    void onNotifyAppData(String data);

    /**
     * 是否显示小窗视频
     *
     * @param showSmallVideoScreen 是否显示小窗视频
     */
    void onShowSmallVideoScreen(boolean showSmallVideoScreen);

    /**
     * 延长会议结果回调
     *
     * @param refreshDuration refreshDuration
     * @param nFailCause 错误码
     */
    void onExtendConference(int refreshDuration, int nFailCause);

    /**
     * 更新会议属性
     *
     */
    void onUpdateConf();

    /**
     * 被踢出会议回调处理
     *
     * @param userInfoList userInfoList
     */
    void onUserKickOut(List<ConfUserInfo> userInfoList);

    /**
     * 有参会方举手
     *
     * @param confUserInfos confUserInfos
     */
    void onUserHandsUp(List<ConfUserInfo> confUserInfos);

    /**
     * 离开等待室
     */
    void onUserLeaveWaitingRoom();

    /**
     * 媒体提供方变化回调
     */
    void onMediaProviderChanged();

    /**
     * 用户改名通知
     *
     * @param userList List<ConfUserInfo>
     */
    void onUserNameChange(List<ConfUserInfo> userList);

    /**
     * 白板内部错误回调
     *
     * @param errorCode errorCode
     */
    void onWhiteboardInternalError(int errorCode);
}
