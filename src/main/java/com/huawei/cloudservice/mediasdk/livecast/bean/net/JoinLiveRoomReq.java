/*
 * Request to join a live room. It carries roles, the business token, the country code, device
 * public parameters, extensions, a force-join flag, a join code, the room id, site id and terminal
 * type, plus three int flags asking for RTC info, a websocket token and a user attributes update.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.Map;

public class JoinLiveRoomReq {
    /**
     * 业务角色
     */
    private Integer businessRole;

    /**
     * 入会业务鉴权token
     */
    private String businessToken;

    /**
     * 设备国家码
     */
    private String countryCode;

    /**
     * 设备端公参
     */
    private String devicePublicKey;

    /**
     * extension信息，用于扩展额外字段
     */
    private Map<String, String> extensions;

    /**
     * 强制入会标记
     */
    private boolean forceJoin;

    /**
     * 加入码*/
    private String joinCode;
    /**
     * 直播间ID*/
    private String liveRoomId;

    /**
     * 媒体流角色*/
    private Integer mediaRole;

    /**
     * 是否返回rtc信息*/
    private int returnRtcInfo;

    /**
     * 是否返回websocket连接token*/
    private int returnWsToken;

    /**
     * 本端id*/
    private String siteId;

    /**
     * 终端类型
     */
    private Integer terminalType;

    /**
     * 是否更新userAttributes
     */
    private int updateUserAttributes;


    /**
     * An Integer, so it is null until set; unboxing it before it is set throws
     * NullPointerException.
     */
    public Integer getBusinessRole() {
        return businessRole;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDevicePublicKey() {
        return devicePublicKey;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getJoinCode() {
        return joinCode;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    /**
     * Also an Integer that may be null until set. Its setter takes an int, though, so once set it
     * cannot go back to null.
     */
    public Integer getMediaRole() {
        return mediaRole;
    }

    /**
     * This and the other two request flags are ints, not booleans. They stay 0 until set, and this
     * class does not check their values.
     */
    public int getReturnRtcInfo() {
        return returnRtcInfo;
    }

    public int getReturnWsToken() {
        return returnWsToken;
    }

    public String getSiteId() {
        return siteId;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public int getUpdateUserAttributes() {
        return updateUserAttributes;
    }

    /**
     * A primitive boolean that defaults to false when setForceJoin is never called.
     */
    public boolean isForceJoin() {
        return forceJoin;
    }

    /**
     * Accepts null, unlike setMediaRole, which takes an int.
     */
    public void setBusinessRole(Integer businessRole) {
        this.businessRole = businessRole;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDevicePublicKey(String devicePublicKey) {
        this.devicePublicKey = devicePublicKey;
    }
    /**
     * Stores the given map without copying it, so later edits by the caller show up in this
     * request.
     */
    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }
    public void setForceJoin(boolean forceJoin) {
        this.forceJoin = forceJoin;
    }
    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }
    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
    /**
     * Autoboxes the int into the Integer field, so this setter cannot clear the media role to
     * null.
     */
    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }
    public void setReturnRtcInfo(int returnRtcInfo) {
        this.returnRtcInfo = returnRtcInfo;
    }
    public void setReturnWsToken(int returnWsToken) {
        this.returnWsToken = returnWsToken;
    }
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }
    public void setUpdateUserAttributes(int updateUserAttributes) {
        this.updateUserAttributes = updateUserAttributes;
    }
}
