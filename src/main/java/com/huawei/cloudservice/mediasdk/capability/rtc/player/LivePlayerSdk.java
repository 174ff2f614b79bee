package com.huawei.cloudservice.mediasdk.capability.rtc.player;

import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;

import java.util.List;

/**
 * 播放器SDK接口类
 *
 */
public interface LivePlayerSdk {
    /**
     * 初始化播放器SDK
     *
     * @param config 播放器配置
     */
    void init(PlayerConfig config);

    /**
     * 更新云直播播放地址信息
     *
     * @param infoList 播放地址列表信息
     */
    void updateCdnLiveInfos(List<CdnLiveInfo> infoList);

    /**
     * 设置显示画面
     *
     * @param videoView 画面展示
     * @return int
     */
    int setView(SurfaceView videoView);

    /**
     * 播放视频
     *
     * @param participantId 参会人ID
     * @param viewType      选直播源流分辨率的规则，mvhd（高分辨率）、mvld（低分辨率，默认）
     * @return 播放成功/失败，= 0/ < 0
     */
    int start(String participantId, String viewType);

    /**
     * 播放视频
     *
     * @param participantId 参会人ID
     * @param viewType      选直播源流分辨率的规则，mvhd（高分辨率）、mvld（低分辨率，默认）
     * @param streamId      用于混流的主音视频流Id,小流传null
     * @return 播放成功/失败，= 0/ < 0
     */
    int start(String participantId, String viewType, String streamId);

    /**
     * 销毁播放器SDK
     */
    void destory();

    /**
     * 暂停视频
     *
     * @param participantId 参会人ID
     * @return int
     */
    int pause(String participantId);

    /**
     * 停止当前视频播放
     *
     * @param participantId 参会人ID
     * @return 停止播放成功/失败，= 0/ < 0
     */
    int stop(String participantId);

    /**
     * 视频是否静音
     *
     * @param participantId 参会人ID
     * @param isMute        是否静音，拉流实时设置静音，不需要本地静音
     * @return 静音成功/失败 = 0/ < 0
     */
    int mute(String participantId, boolean isMute);

    /**
     * 设置渲染模式
     *
     * @param mode 渲染模式
     * @return 设置成功/失败 = 0/ < 0
     */
    int setRenderMode(int mode);

    /**
     * 处理返回键
     *
     * @param participantId 参会人ID
     * @return true | false，true表示SDK已处理，false表示SDK未处理
     */
    boolean onBackPressed(String participantId);
}
