package com.huawei.cloudservice.mediasdk.capability.channel;

import com.huawei.appgallery.quicknotekit.AudioEngineApi;
import com.huawei.appgallery.quicknotekit.MediaStreamListener;
import com.huawei.appgallery.quicknotekit.PlayerEventListener;
import com.huawei.appgallery.quicknotekit.ShareCallback;
import com.huawei.appgallery.quicknotekit.SurfaceCapability;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.cloudservice.mediasdk.capability.bean.MediaItem;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.common.state.DispatcherProvider;

import java.util.List;

/**
 * 媒体通道
 */
public interface MediaChannel extends DispatcherProvider {

    /**
     * set video dimensions
     *
     * @param width video width
     * @param height video height
     * @param frameRate video framerate
     * @param bitrate video bitrate
     * @return error code
     */
    int setVideoDimensions(int width, int height, int frameRate, int bitrate);

    /**
     * 设置app信息
     *
     * @param countryCode countryCode
     * @param country country
     * @return error code
     */
    int setAppInfo(int countryCode, String country);

    /**
     * 加入通道
     *
     * @param uid uid
     * @param token token
     * @param channelId channel id
     * @param audioProfile audio profile
     * @return error code
     */
    int joinChannel(int uid, String token, String channelId, int audioProfile);

    /**
     * 推流
     *
     * @param publishStreamInfo publish stream info
     * @param params publish stream params
     * @return error code
     */
    int publishStreams(MediaItem publishStreamInfo, List<MediaItem> params);

    /**
     * set rtc parameters
     *
     * @param params set rtc parameters
     * @return error code
     */
    int setRtcParameters(String params);

    /**
     * 更新转码信息
     *
     * @param id streaming id
     * @param data 转码配置
     * @return error code
     */
    int setLiveTranscoding(String id, HwLiveTranscoding data);

    /**
     * 移除流地址
     *
     * @param id streaming id
     * @param url 流地址
     * @return error code
     */
    int removePublishStreamUrl(String id, String url);

    /**
     * 设置单路流推流状态
     *
     * @param config streaming id
     * @param streamUrl 单路流地址
     * @param stopPublish cdn publish flag
     * @return error code
     */
    int setPublishStreamEnabled(String config, String streamUrl, boolean stopPublish);

    /**
     * get the error message of errorCode
     *
     * @param errorCode error code
     * @return return error message
     */
    String getErrorMessage(int errorCode);

    /**
     * 设置audioListener
     *
     * @param audioListener audioListener
     */
    void setAudioListener(MediaStreamListener audioListener);

    /**
     * 设置网络状态监听
     *
     * @param listener network listener
     */
    void setNetworkListener(ShareCallback listener);

    /**
     * 设置流状态监听
     *
     * @param listener streaming listener
     */
    void setStreamingListener(PlayerEventListener listener);

    /**
     * 设置通道配置
     *
     * @param config channel config
     */
    void setChannelConfig(ChannelConfig config);

    /**
     * 设置通道监听
     *
     * @param listener listener
     */
    void setChannelListener(ChannelListener listener);

    /**
     * 是否已加入通道
     *
     * @return is joined
     */
    boolean isJoined();

    /**
     * 获取连接状态
     *
     * @return connection state
     */
    int getConnectionState();

    /**
     * set client role
     *
     * @param role client role
     * @return error code
     */
    int setClientRole(int role);

    /**
     * 设置额外信息
     *
     * @param type 类型
     * @param info 信息
     */
    void setExtraInfo(int type, String info);

    /**
     * 设置媒体数据加密
     *
     * @param secret 更新密钥
     * @return error code
     */
    int setEncryptionSecret(String secret);

    /**
     * create media channel
     *
     * @param config channel config
     * @return error code
     */
    int create(ChannelConfig config);

    /**
     * 离开通道
     *
     * @return error code
     */
    int leaveChannel();

    /**
     * 更新token
     *
     * @param token token
     * @return error code
     */
    int renewToken(String token);

    /**
     * 设置用户信息
     *
     * @param uid user id
     * @param userAccount user account
     */
    void setUserInfo(int uid, String userAccount);

    /**
     * is codec supported
     *
     * @param codec codec name
     * @return is codec supported
     */
    boolean isCodecSupported(String codec);

    /**
     * 是否支持某功能
     *
     * @param type 类型
     * @return 是否支持
     */
    boolean isFeatureAvailable(String type);

    /**
     * 获取音频引擎接口
     *
     * @return 音频引擎接口
     */
    AudioEngineApi getAudioOperator();

    /**
     * 获取分享接口
     *
     * @return 分享接口
     */
    SurfaceCapability getShareOperator();

    /**
     * 获取视频操作接口
     *
     * @return 视频操作接口
     */
    VideoOperator getVideoOperator();

    /**
     * set audio profile
     *
     * @param channelId profile
     * @param codecId 场景
     * @return error Code
     */
    int setAudioProfile(int channelId, int codecId);
}
