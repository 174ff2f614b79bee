/*
 * Reply to a desktop share start, with room, live and channel ids, the media uid and channel
 * token, share type, all-share flag, media provider with its token and appId, and the encryption
 * flag. Nullable Integer fields are read through int getters that turn null into 0, and int
 * setters box their argument, so a value once set cannot go back to null through them. equals and
 * hashCode defer to BaseCtrlRsp.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * 共享桌面的应答消息
 *
 */
public class StartDeskShareRsp extends BaseCtrlRsp {

    /***********
     * 直播间ID
     **********/
    private String liveRoomId = null;

    /***********
     * 直播ID
     **********/
    private String liveId = null;

    /***********
     * 频道ID
     **********/
    private String channelId = null;

    /***********
     * 互动媒体提供商的userID
     **********/
    private String mediaUid = null;

    /***********
     * 频道的token
     **********/
    private String channelToken = null;

    /***********
     * 共享的类型
     **********/
    private Integer shareType = null;

    /***********
     * 是否全员共享, 0不是，1是
     **********/
    private Integer allShare = null;

    /***********
     * 会议提供的互动媒体服务提供商;rtc=0|互动云=1
     **********/
    private Integer mediaProvider = null;

    /***********
     * 互动媒体提供商的密钥
     **********/
    private String mediaProviderToken = "";

    /***********
     * 互动媒体提供商的appId
     **********/
    private String mediaProviderAppId = "";

    /*********
     * 音视频数据是否加密
     *********/
    private boolean mediaDataEncrypt = false;

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    /**
     * Maps an unset shareType to 0, whereas StartDeskShareReq defaults its own shareType to 1, so
     * an unset reply does not echo the request default.
     */
    public int getShareType() {
        return shareType == null ? 0 : shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Returns an int despite the is prefix: null becomes 0, which the field's comment reads as not
     * an all-share.
     */
    public int isAllShare() {
        return allShare == null ? 0 : allShare;
    }

    public void setAllShare(int allShare) {
        this.allShare = allShare;
    }

    /**
     * A null provider becomes 0, the value the field's comment gives for rtc, so an unset reply is
     * handled as rtc.
     */
    public int getMediaProvider() {
        return mediaProvider == null ? 0 : mediaProvider;
    }

    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    /**
     * Starts as an empty string rather than null, as does mediaProviderAppId, so these getters
     * return non-null until a setter passes null.
     */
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

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
