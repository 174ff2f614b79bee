package com.huawei.cloudservice.mediasdk.conference.api;

import com.huawei.appgallery.quicknotekit.AudioEngineApi;
import com.huawei.appgallery.quicknotekit.MediaListener;
import com.huawei.appgallery.quicknotekit.MessageOperator;
import com.huawei.appgallery.quicknotekit.SurfaceCapability;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.cloudservice.mediasdk.capability.im.IMOperator;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;

/**
 * 会议接口
 *
 */
public interface Conference {
    /**
     * 加入会议
     *
     * @param token 与会token
     * @param joinOption 入会参数选项
     * @return 0成功，其他失败
     */
    int join(String token, JoinOption joinOption);

    /**
     * 离开会议
     *
     * @param isDestroyMeeting true 退出当前会议并且结束会议 false 退出当前会议
     */
    void leave(boolean isDestroyMeeting);

    /**
     * 更新token
     *
     * @param token token
     */
    void renewToken(String token);

    /**
     * 获取会议状态信息
     *
     * @return ConferenceStateInfo
     */
    ConferenceStateInfo getConferenceStateInfo();

    /**
     * 获取会议id
     *
     * @return 会议id
     */
    String getConferenceId();

    /**
     * 注册会议状态监听
     *
     * @param listener AbstractConferenceListener
     */
    void registerListener(AbstractConferenceListener listener);

    /**
     * 注销会议状态监听
     *
     * @param listener AbstractConferenceListener
     */
    void unRegisterListener(AbstractConferenceListener listener);

    /**
     * 注册媒体回调
     *
     * @param listener MediaListener
     */
    void registerMediaListener(MediaListener listener);

    /**
     * 注销媒体回调
     *
     * @param listener MediaListener
     */
    void unRegisterMediaListener(MediaListener listener);

    /**
     * 设置默认配置
     *
     * @param config DefaultConfig
     */
    void setDefaultConfig(DefaultConfig config);

    /**
     * 获取会议控制接口
     *
     * @return ConfController
     */
    ConfController getConfController();

    /**
     * 获取参会用户接口
     *
     * @return ConfUserOperator
     */
    ConfUserOperator getUserOperator();

    /**
     * 获取文字聊天功能接口
     *
     * @return com.huawei.cloudservice.mediasdk.capability.im.IMOperator
     */
    IMOperator getIMOperator();

    /**
     * 获取消息操作接口
     *
     * @return MessageOperator
     */
    MessageOperator getMessageOperator();

    /**
     * 获取屏幕共享操作接口
     *
     * @return SurfaceCapability
     */
    SurfaceCapability getShareOperator();

    /**
     * 获取音频操作接口
     *
     * @return AudioEngineApi
     */
    AudioEngineApi getAudioOperator();

    /**
     * 获取视频操作接口
     *
     * @return VideoOperator
     */
    VideoOperator getVideoOperator();

    /**
     * 获取白板接口
     *
     * @return WhiteBoardApi
     */
    WhiteBoardApi getWhiteBoardApi();

    /**
     * 获取会议信息
     *
     * @return ConferenceInfo
     */
    @Deprecated
    ConferenceInfo getConferenceInfo();
}
