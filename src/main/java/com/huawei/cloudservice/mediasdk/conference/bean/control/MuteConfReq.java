/*
 * Carries a microphone control request for a conference: conference and in-conference ids, a
 * target user and device, pass-through data, and two independent Boolean flags, enableMic and
 * allowed. Unlike the neighbouring request types, it has only plain setters and no chained
 * methods, so each field is set by a separate statement. Both flags stay null until set, so
 * isEnableMic and isAllowed may return null.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/**
 * 静音会议请求
 */
public class MuteConfReq extends BaseReq {

    private String conferenceId = null;

    private String inConferenceId = null;

    private String eventData = null;

    /**
     * Independent of allowed. Neither setter touches the other flag, so a request can carry either
     * flag, both, or neither.
     */
    private Boolean enableMic = null;

    private String targetUserId = null;

    private String targetUserDeviceId = null;

    private Boolean allowed = null;

    /**
     * 获取会议ID
     *
     * @return conferenceId
     */
    public String getConferenceId() {
        return conferenceId;
    }

    /**
     * 获取input eventData
     *
     * @return eventData
     */
    public String getEventData() {
        return eventData;
    }

    /**
     * 获取inConferenceId
     *
     * @return inConferenceId
     */
    public String getInConferenceId() {
        return inConferenceId;
    }

    /**
     * 获取user所在设备id
     *
     * @return targetUserDeviceId
     */
    public String getTargetUserDeviceId() {
        return targetUserDeviceId;
    }

    /**
     * 获取user id
     *
     * @return targetUserId
     */
    public String getTargetUserId() {
        return targetUserId;
    }

    /**
     * 判断终端是否有麦克风的权限
     *
     * @return allowed
     */
    public Boolean isAllowed() {
        // Returns null when setAllowed was never called. Unboxing the result into a boolean then
        // throws NullPointerException.
        return this.allowed;
    }

    /**
     * 判断是否允许麦克风
     *
     * @return enableMic
     */
    public Boolean isEnableMic() {
        // Returns the boxed flag as stored, which is null until setEnableMic runs.
        return this.enableMic;
    }

    /**
     * 设置授予或取消终端的麦克风权限
     *
     * @param allowed true-授予终端麦克风的权限，false-取消授予终端麦克风的权限
     */
    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    /**
     * @param conferenceId 会议ID
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * @param enableMic 是否允许麦克风
     */
    public void setEnableMic(Boolean enableMic) {
        this.enableMic = enableMic;
    }

    /**
     * @param eventData 自定义透传参数
     */
    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    /**
     * @param inConferenceId inConferenceId
     */
    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    /**
     * @param targetUserDeviceId targetUserDeviceId
     */
    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    /**
     * @param targetUserId targetUserId
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public String toString() {
        String lineSeparator = System.getProperty("line.separator");
        // Prints enableMic under the label muted, and places allowed before targetUserDeviceId, so
        // the text order differs from declaration order.
        return "class MuteConfReq {" + lineSeparator
            + "    conferenceId: " + StringUtils2.toIndentedString(conferenceId) + lineSeparator
            + "    inConferenceId: " + StringUtils2.toIndentedString(inConferenceId) + lineSeparator
            + "    eventData: " + StringUtils2.toIndentedString(eventData) + lineSeparator
            + "    muted: " + StringUtils2.toIndentedString(enableMic) + lineSeparator
            + "    targetUserId: " + StringUtils2.toIndentedString(targetUserId) + lineSeparator
            + "    allowed: " + StringUtils2.toIndentedString(allowed) + lineSeparator
            + "    targetUserDeviceId: " + StringUtils2.toIndentedString(targetUserDeviceId) + lineSeparator
            + "}";
    }

}
