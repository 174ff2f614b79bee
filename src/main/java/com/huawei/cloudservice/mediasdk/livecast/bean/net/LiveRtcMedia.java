/*
 * Describes the interactive media channel a participant joins: channel id and token, the provider
 * code with its token and appId, the user's media id and role, and whether media data is
 * encrypted. JoinLiveRoomRsp, JoinLiveRsp and StopLinkMicRsp each embed one, and every accessor
 * reads or writes one field without checks.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * 互动媒体信息
 *
 */
public class LiveRtcMedia {

    private String channelId;

    //频道令牌
    private String channelToken;

    /**
     * Unlike the same-named field in JoinLiveRoomRsp, this has no initialiser and reads 0 until
     * set.
     */
    private int mediaProvider;

    private String mediaProviderToken;

    private String mediaProviderAppId;

    /**
     * A primitive boolean, so an unset value reads as false.
     */
    private boolean mediaDataEncrypt;

    //互动媒体用户id
    private String mediaUid;

    /**
     * Starts at -1 rather than 0, so a reader can tell an unassigned role from one explicitly set
     * to 0.
     */
    private int mediaRole = -1;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public int getMediaProvider() {
        return mediaProvider;
    }

    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    public String getMediaProviderToken() {
        return mediaProviderToken;
    }

    public void setMediaProviderToken(String mediaProviderToken) {
        this.mediaProviderToken = mediaProviderToken;
    }

    public String getMediaProviderAppId() {
        return mediaProviderAppId;
    }

    public void setMediaProviderAppId(String mediaProviderAppId) {
        this.mediaProviderAppId = mediaProviderAppId;
    }

    public boolean isMediaDataEncrypt() {
        return mediaDataEncrypt;
    }

    public void setMediaDataEncrypt(boolean mediaDataEncrypt) {
        this.mediaDataEncrypt = mediaDataEncrypt;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public int getMediaRole() {
        return mediaRole;
    }

    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }
}
