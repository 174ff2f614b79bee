/*
 * Holds the settings a LivePlayerSdk reads in init, on top of the RtcConfig fields. create fills
 * both levels from one argument list. getMediaProvider, which comes from RtcConfig, chooses the
 * implementation in LivePlayerFactory, while provider is only copied into server reports.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.player;

import android.content.Context;

import com.huawei.cloudservice.mediasdk.capability.channel.RtcConfig;

/**
 * PlayerConfig for init player
 *
 */
public class PlayerConfig extends RtcConfig {
    /**
     * Handed to the player, which checks it for null before every callback.
     */
    private PlayerListener listener;

    private String serviceId;

    private String liveRoomId;

    private int provider;

    private String sessionTag;

    private String templateId;

    /**
     * The arguments map to fields that do not share their names: hwAk goes to serviceId, rtmtoken
     * to liveRoomId, channelId to templateId, and customParams to sessionTag. HwRtcPlayerSdk.init
     * then uses sessionTag as the report channel and templateId as the report platform.
     */
    public static PlayerConfig create(Context context, int mediaProvider, String agoraAppId,
                                      String rtmtoken, String hwAk, int provider, String channelId, String customParams, PlayerListener listener) {
        PlayerConfig config = new PlayerConfig();
        config.setMediaProvider(mediaProvider);
        config.setRtcAppId(agoraAppId);
        config.setListener(listener);
        config.setContext(context);
        config.setServiceId(hwAk);
        config.setLiveRoomId(rtmtoken);
        config.setProvider(provider);
        config.setSessionTag(customParams);
        config.setTemplateId(channelId);
        return config;
    }

    /**
     * setListener
     *
     * @param listener listener
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * setServiceId
     *
     * @param serviceId serviceId
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * setLiveRoomId
     *
     * @param liveRoomId liveRoomId
     */
    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * setProvider
     *
     * @param provider provider
     */
    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getProvider() {
        return provider;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public PlayerListener getListener() {
        return listener;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public String getTemplateId() {
        return templateId;
    }
}
