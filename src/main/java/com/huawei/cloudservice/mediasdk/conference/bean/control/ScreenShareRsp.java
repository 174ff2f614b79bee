/*
 * Response that extends ScreenShareBaseRsp with channel and media details: in-conference id,
 * channel id and token, app id, media uid, share type, an encryption flag, three media provider
 * fields and a PolicyRsp. Equality and hashing come only from the parent, and toString hides the
 * channel token's value.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class ScreenShareRsp extends ScreenShareBaseRsp {

    /**
     * 入会Id
     **/
    private String inConferenceId = null;

    /**
     * 频道ID
     **/
    private String channelId = null;
    private String appId = null;

    /**
     * 频道验证
     **/
    private String channelToken = null;

    private String mediaUid = null;

    private String shareType = null;

    /**
     * The primitive flag and provider number default to false and 0, while the two media provider
     * strings start empty rather than null.
     */
    private boolean mediaDataEncrypt = false;

    //共享媒体的提供方
    private int mediaProvider = 0;

    //共享媒体的对端应用信息
    private String mediaProviderAppId = "";

    //共享媒体的token
    private String mediaProviderToken = "";

    /**
     * Null until set, so callers must check before reading the policy's channel type, maximum
     * number or model.
     */
    private PolicyRsp policy = null;

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public String getAppId() {
        return this.appId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelToken() {
        return this.channelToken;
    }

    public String getInConferenceId() {
        return this.inConferenceId;
    }

    public int getMediaProvider() {
        return mediaProvider;
    }

    public String getMediaProviderAppId() {
        return mediaProviderAppId;
    }

    public String getMediaProviderToken() {
        return mediaProviderToken;
    }

    public String getMediaUid() {
        return this.mediaUid;
    }

    public PolicyRsp getPolicy() {
        return this.policy;
    }

    public String getShareType() {
        return this.shareType;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isMediaDataEncrypt() {
        return this.mediaDataEncrypt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setMediaDataEncrypt(boolean mediaDataEncrypt) {
        this.mediaDataEncrypt = mediaDataEncrypt;
    }

    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public void setPolicy(PolicyRsp policy) {
        this.policy = policy;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    @Override
    public String toString() {
        // Each value goes through the inherited toIndentedString on a line of its own; appId,
        // mediaDataEncrypt and the three media provider fields are left out.
        String str = "class ScreenShareRsp {" + System.getProperty("line.separator");
        str = str + "    inConferenceId: " + toIndentedString(this.inConferenceId) + System.getProperty("line.separator");
        str = str + "    channelId: " + toIndentedString(this.channelId) + System.getProperty("line.separator");
        // A non-null token is replaced by six asterisks and a null one stays null, so the output
        // shows whether a token is present without revealing it.
        str = str + "    channelToken: " + toIndentedString(this.channelToken == null ? null : "******") + System.getProperty("line.separator");
        str = str + "    mediaUid: " + toIndentedString(this.mediaUid) + System.getProperty("line.separator");
        str = str + "    shareType: " + toIndentedString(this.shareType) + System.getProperty("line.separator");
        str = str + "    policy: " + toIndentedString(this.policy) + System.getProperty("line.separator");
        return str + "}";
    }
}
