/*
 * Holds the body of a request that changes a participant after they have joined a conference. It
 * adds conference and participant ids, custom event data, a site id, a nickname, device and
 * raised-hand flags, and state codes to BaseReq. Every field starts as null, so any field a caller
 * never sets stays null. The getters return those boxed values unchanged. toString prints the
 * fields one per line.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/**
 * 入会后操作参会人的body参数
 *
 */
public class UserStatusReq extends BaseReq {
    /**
     * 会议id
     */
    private String conferenceId = null;

    /**
     * 与会者id
     */
    private String inConferenceId = null;

    /**
     * 自定义信息，会议内的自定义字段
     */
    private String eventData = null;

    private String siteId = null;

    /**
     * 参会人昵称
     */
    private String nickname = null;

    /**
     * 昵称是否变更
     */
    private Integer nicknameChanged = null;

    /**
     * 是否打开摄像头
     */
    private Boolean enableCamera = null;

    /**
     * 是否打开麦克风
     */
    private Boolean enableMic = null;

    /**
     * 手是否举起
     */
    private Boolean raiseHanded = null;

    /**
     * 用户状态
     */
    private Integer state = null;

    /**
     * 分享状态
     */
    private Integer shareState = null;

    public String getConferenceId() {
        return conferenceId;
    }

    public String getEventData() {
        return eventData;
    }

    public String getInConferenceId() {
        return inConferenceId;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getNicknameChanged() {
        return nicknameChanged;
    }

    public Integer getShareState() {
        return shareState;
    }

    public String getSiteId() {
        return siteId;
    }

    public Integer getState() {
        return state;
    }

    /**
     * Returns the boxed field unchanged, so it is null until setEnableCamera runs. Assigning the
     * result straight to a boolean would then throw NullPointerException.
     */
    public Boolean isEnableCamera() {
        return enableCamera;
    }

    /**
     * The getter is named isMicEnable while the setter is setEnableMic. Both read and write the
     * same enableMic field.
     */
    public Boolean isMicEnable() {
        return enableMic;
    }

    public Boolean isRaiseHanded() {
        return raiseHanded;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setEnableCamera(Boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    public void setEnableMic(Boolean enableMic) {
        this.enableMic = enableMic;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameChanged(Integer nicknameChanged) {
        this.nicknameChanged = nicknameChanged;
    }

    public void setRaiseHanded(Boolean raiseHanded) {
        this.raiseHanded = raiseHanded;
    }

    public void setShareState(Integer shareState) {
        this.shareState = shareState;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Builds one line per listed field and ends each line with the platform separator from the
        // line.separator property. The closing brace goes on its own line.
        StringBuilder sb = new StringBuilder();
        sb.append("class UserStatusReq {").append(System.getProperty("line.separator"));
        // The String fields are cast to Object, which selects the Object overload of
        // StringUtils2.toSafeString. The boxed fields below go to whichever overload matches their
        // own type.
        sb.append("    conferenceId: ").append(StringUtils2.toSafeString((Object) conferenceId)).append(System.getProperty("line.separator"));
        sb.append("    inConferenceId: ").append(StringUtils2.toSafeString((Object) inConferenceId)).append(System.getProperty("line.separator"));
        sb.append("    eventData: ").append(StringUtils2.toSafeString((Object) eventData)).append(System.getProperty("line.separator"));
        sb.append("    nickname: ").append(StringUtils2.toSafeString((Object) nickname)).append(System.getProperty("line.separator"));
        sb.append("    enableCamera: ").append(StringUtils2.toSafeString(enableCamera)).append(System.getProperty("line.separator"));
        sb.append("    enableMic: ").append(StringUtils2.toSafeString(enableMic)).append(System.getProperty("line.separator"));
        sb.append("    raiseHanded: ").append(StringUtils2.toSafeString(raiseHanded)).append(System.getProperty("line.separator"));
        sb.append("    shareState: ").append(StringUtils2.toSafeString(shareState)).append(System.getProperty("line.separator"));
        sb.append("    state: ").append(StringUtils2.toSafeString(state)).append(System.getProperty("line.separator"));
        sb.append("}");

        return sb.toString();
    }
}
