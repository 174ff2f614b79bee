/*
 * Mutable snapshot of a live session's state. It holds identity fields (device, anchor, room, site
 * and live ids), media and business roles, an auth string, the token expiry, encryption and mute
 * flags, media and CDN provider types, share, link-mic and room states, chat permission, the
 * link-mic users and the terminal type. Each accessor reads or writes one field with no checks.
 * Only businessTokenExpired is volatile, so it alone has reads and writes that are atomic and seen
 * across threads. Chat permission is stored as an int but exposed as a boolean.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

import java.util.List;

/**
 * 直播相关状态信息
 */
public class LiveCastStateInfo {
    /**
     * 设备id
     */
    private String deviceId;
    // 鉴权token拼接信息
    private String mAuthInfo;
    // 媒体角色
    private int mediaRole;
    // 业务角色
    private int businessRole;
    // 是否禁麦自己, true是false否
    private boolean isMuteSelf;
    // 业务token过期时间
    private volatile long businessTokenExpired;
    // 媒体加密开关, true开启、false不开启
    private boolean mediaDataEncrypt;
    // 直播间id
    private String liveRoomId;
    // 直播站点id
    private String liveSiteId;
    // 主播id
    private String anchorUserId;
    // 直播id
    private String liveId;
    // 直播间配置
    private LiveMediaSettings mediaSettings;
    /**
     * 媒体服务器类型
     */
    private int mediaProvider;
    /**
     * 麦克风状态
     */
    @Deprecated
    private boolean micState;
    /**
     * 摄像头状态
     */
    @Deprecated
    private boolean cameraState;
    /**
     * 设备分享状态
     */
    private int shareState;
    /**
     * 连麦状态
     */
    private int linkMicState;
    /**
     * cdn供应商类型
     */
    private int cdnProvider;
    /**
     * 直播间状态
     */
    private int liveState;
    /**
     * 1允许,0禁止
     */
    private int enableChat = 1;
    /**
     * 连麦用户
     */
    private List<LiveCastUserInfo> linkMicUsers;
    /**
     * 终端类型
     */
    private Integer terminalType;

    public String getAnchorUserId() {
        return this.anchorUserId;
    }

    /**
     * Returns the string stored by setAuthInfo, which is held in mAuthInfo; it is null until set.
     */
    public String getAuthInfo() {
        return mAuthInfo;
    }

    /**
     * 获取业务角色
     *
     * @return 业务角色
     */
    public int getBusinessRole() {
        return this.businessRole;
    }

    /**
     * A volatile read, so a value written on another thread is seen whole and never as half of its
     * 64 bits.
     */
    public long getBusinessTokenExpired() {
        return this.businessTokenExpired;
    }

    public int getCdnProvider() {
        return this.cdnProvider;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Returns 0 until setLinkMicState is called.
     */
    public int getLinkMicState() {
        return this.linkMicState;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setLinkMicUsers is called.
     */
    public List<LiveCastUserInfo> getLinkMicUsers() {
        return this.linkMicUsers;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public String getLiveRoomId() {
        return this.liveRoomId;
    }

    public String getLiveSiteId() {
        return this.liveSiteId;
    }

    /**
     * Returns 0 until setLiveState is called.
     */
    public int getLiveState() {
        return this.liveState;
    }

    /**
     * False until setMediaDataEncrypt(true) is called.
     */
    public boolean getMediaDataEncrypt() {
        return this.mediaDataEncrypt;
    }

    public int getMediaProvider() {
        return this.mediaProvider;
    }

    public int getMediaRole() {
        return this.mediaRole;
    }

    public LiveMediaSettings getMediaSettings() {
        return this.mediaSettings;
    }

    public int getShareState() {
        return this.shareState;
    }

    /**
     * A boxed Integer that stays null until set; unboxing it to int before then throws
     * NullPointerException.
     */
    public Integer getTerminalType() {
        return this.terminalType;
    }

    /**
     * Any nonzero value counts as allowed: the default 1 gives true, setEnableChat(0) gives false
     * and setEnableChat(2) gives true.
     */
    public boolean isEnableChat() {
        return this.enableChat != 0;
    }

    /**
     * False until setMuteSelf(true) is called.
     */
    public boolean isMuteSelf() {
        return isMuteSelf;
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public void setAuthInfo(String pAuthInfo) {
        mAuthInfo = pAuthInfo;
    }

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    /**
     * A volatile write, paired with the volatile read in getBusinessTokenExpired.
     */
    public void setBusinessTokenExpired(long businessTokenExpired) {
        this.businessTokenExpired = businessTokenExpired;
    }

    public void setCdnProvider(int cdnProvider) {
        this.cdnProvider = cdnProvider;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Takes an int rather than a boolean; in isEnableChat, only 0 turns chat off.
     */
    public void setEnableChat(int enableChat) {
        this.enableChat = enableChat;
    }

    public void setLinkMicState(int linkMicState) {
        this.linkMicState = linkMicState;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getLinkMicUsers.
     */
    public void setLinkMicUsers(List<LiveCastUserInfo> linkMicUsers) {
        this.linkMicUsers = linkMicUsers;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setLiveSiteId(String liveSiteId) {
        this.liveSiteId = liveSiteId;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setMediaDataEncrypt(boolean mediaDataEncrypt) {
        this.mediaDataEncrypt = mediaDataEncrypt;
    }

    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    /**
     * 设置媒体角色
     * @param mediaRole 媒体角色
     */
    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }

    public void setMediaSettings(LiveMediaSettings mediaSettings) {
        this.mediaSettings = mediaSettings;
    }

    public void setMuteSelf(boolean muteSelf) {
        isMuteSelf = muteSelf;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    /**
     * Accepts null, and getTerminalType then returns that null.
     */
    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * 获取麦克风状态
     * @return true=开麦，false=闭麦
     */
    @Deprecated
    public boolean isMicState() {
        // Returns false until setMicState(true) is called.
        return micState;
    }

    /**
     * 设置麦克风状态
     * @param micState true=开麦，false=闭麦
     */
    @Deprecated
    public void setMicState(boolean micState) {
        this.micState = micState;
    }

    /**
     * 获取摄像头状态
     */
    @Deprecated
    public boolean isCameraState() {
        // Returns false until setCameraState(true) is called.
        return cameraState;
    }

    /**
     * 设置摄像头状态
     * @param cameraState 摄像头状态
     */
    @Deprecated
    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }
}
