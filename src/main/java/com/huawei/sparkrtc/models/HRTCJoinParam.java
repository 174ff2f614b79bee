/*
 * Mutable bean collecting everything passed when joining a room: room and user identifiers, a
 * display name, optional info, ctime, an authorization string, a role, a user trace id, a scenario
 * int and two auto-subscribe flags. No constructor is declared, so strings and role start null,
 * numbers start at 0 and both flags start false until setters run. The nested HRTCRoleType enum
 * types the role field.
 */
package com.huawei.sparkrtc.models;

/**
 * 加入房间的参数封装类
 */
public class HRTCJoinParam {

    private String roomId;
    private String userId;
    private String userName;
    private String optionalInfo;
    private long ctime;
    private String authorization;
    /**
     * Null until setRole runs, since no default is assigned.
     */
    private HRTCRoleType role;
    private String userTraceId;
    /**
     * Stored as a raw int with no range check.
     */
    private int scenario;

    /**
     * Defaults to false here, whereas HRTCMediaOptions starts its own auto-subscribe flags at
     * true.
     */
    private boolean autoSubscribeAudio;  //设置是否自动订阅音频流
    private boolean autoSubscribeVideo;  //设置是否自动订阅视频流

    public String getAuthorization() {
        return authorization;
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * Boolean getters here use the get prefix, unlike the is prefix in HRTCMediaOptions.
     */
    public boolean getAutoSubscribeAudio() {
        return autoSubscribeAudio;
    }

    public boolean getAutoSubscribeVideo() {
        return autoSubscribeVideo;
    }


    public String getOptionalInfo() {
        return optionalInfo;
    }

    public HRTCRoleType getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getScenario() {
        return scenario;
    }
    public String getUserId() {
        return userId;
    }
    public String getUserName() {
        return userName;
    }

    public String getUserTraceId() {
        return userTraceId;
    }


    public void setAutoSubscribeAudio(boolean autoSubscribeAudio) {
        this.autoSubscribeAudio = autoSubscribeAudio;
    }

    public void setAutoSubscribeVideo(boolean autoSubscribeVideo) {
        this.autoSubscribeVideo = autoSubscribeVideo;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setOptionalInfo(String optionalInfo) {
        this.optionalInfo = optionalInfo;
    }

    public void setRole(HRTCRoleType role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTraceId(String userTraceId) {
        this.userTraceId = userTraceId;
    }

    /**
     * Two roles with ordinals JOINER 0 and PLAYER 1. This enum is distinct from
     * HRTCUserInfo.HRTCRoleType, which HRTCConnectInfo uses.
     */
    public enum HRTCRoleType {
        HRTC_ROLE_TYPE_JOINER,
        HRTC_ROLE_TYPE_PLAYER,
    }
}
