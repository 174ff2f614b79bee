/*
 * Plain request bean for joining a conference. It holds the target conference id and join code,
 * terminal type, nickname, site id, initial microphone and camera choices, media role and uid, a
 * device public key, a business token and role, and a string map of extensions. Each field is read
 * and written through a getter and setter pair with no validation or copying. All fields start
 * null except mediaRole, which defaults to 1. extensions is also public, so it can be assigned
 * directly without the setter.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.Map;

public class JoinConferenceReq {
    private String conferenceId = null;
    private Integer terminalType = null;
    private String nickname = null;
    private String code = null;
    /**
     * The only preset value. A request built and sent without calling setMediaRole carries 1 here,
     * and setMediaRole(null) removes that default.
     */
    private Integer mediaRole = 1;
    private String siteId = null;
    /**
     * Boolean, unlike the Integer used for the matching flag in InConferenceInfo, so it has three
     * states: true, false and unset null.
     */
    private Boolean enableMic = null;
    private Integer mediaUid = null;
    private Boolean enableCamera = null;
    /**
     * Stored and returned as a plain string. This class does no encoding or checking of the key.
     */
    private String devicePublicKey = null;
    private String businessToken;
    private Integer businessRole;
    /**
     * Public field, so code outside the class can read or replace it without going through
     * getExtensions or setExtensions. Both accessors pass the same map reference through.
     */
    public Map<String, String> extensions;

    public JoinConferenceReq() {
    }

    /**
     * 获取业务角色
     */
    public Integer getBusinessRole() {
        return this.businessRole;
    }

    public String getBusinessToken() {
        return this.businessToken;
    }

    /**
     * 获取加入会议码
     *
     * @return
     */
    public String getCode() {
        return this.code;
    }

    /**
     * 获取会议ID
     *
     * @return
     */
    public String getConferenceId() {
        return this.conferenceId;
    }

    /**
     * 获取设备公钥
     *
     * @return
     */
    public String getDevicePublicKey() {
        return this.devicePublicKey;
    }

    /**
     * 获取是否开启摄像头
     *
     * @return
     */
    public Boolean getEnableCamera() {
        return this.enableCamera;
    }

    /**
     * 获取是否开启麦克风
     *
     * @return
     */
    public Boolean getEnableMic() {
        return this.enableMic;
    }

    public Map<String, String> getExtensions() {
        // Returns the stored map itself, not a copy, so changes made through the result alter this
        // request. The result may be null.
        return this.extensions;
    }

    /**
     * 获取多媒体角色
     *
     * @return
     */
    public Integer getMediaRole() {
        return this.mediaRole;
    }

    /**
     * 获取多媒体uid
     *
     * @return
     */
    public Integer getMediaUid() {
        return this.mediaUid;
    }

    /**
     * 获取昵称
     *
     * @return
     */
    public String getNickname() {
        return this.nickname;
    }

    /**
     * 获取会场Id
     *
     * @return
     */
    public String getSiteId() {
        return this.siteId;
    }

    /**
     * 获取终端类型
     *
     * @return
     */
    public Integer getTerminalType() {
        return this.terminalType;
    }

    /**
     * 设置业务角色
     *
     * @param businessRole
     */
    public void setBusinessRole(Integer businessRole) {
        this.businessRole = businessRole;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    /**
     * 设置加入会议码
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 设置会议ID
     *
     * @param conferenceId
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * 设置设备公钥
     *
     * @param devicePublicKey
     */
    public void setDevicePublicKey(String devicePublicKey) {
        this.devicePublicKey = devicePublicKey;
    }

    /**
     * 设置是否开启摄像头
     *
     * @param enableCamera
     */
    public void setEnableCamera(Boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    /**
     * 设置是否开启麦克风
     *
     * @param enableMic
     */
    public void setEnableMic(Boolean enableMic) {
        this.enableMic = enableMic;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    /**
     * 设置多媒体角色
     *
     * @param mediaRole
     */
    public void setMediaRole(Integer mediaRole) {
        this.mediaRole = mediaRole;
    }

    /**
     * 设置多媒体uid
     *
     * @param mediaUid
     */
    public void setMediaUid(Integer mediaUid) {
        this.mediaUid = mediaUid;
    }

    /**
     * 设置昵称
     *
     * @param nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 设置会场Id
     *
     * @param siteId
     */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * 设置终端类型
     *
     * @param terminalType
     */
    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }
}
