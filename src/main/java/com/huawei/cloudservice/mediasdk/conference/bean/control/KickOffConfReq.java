/*
 * Carries the parameters of a request to remove a user from a conference: conference and
 * in-conference ids, the target user and device, and caller-defined pass-through data. Each field
 * starts as null and has a plain setter. All fields except targetUserDeviceId also have a chained
 * method that writes the same field and returns this. toString renders every field on its own
 * indented line.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/**
 * 踢人请求参数
 */
public class KickOffConfReq extends BaseReq {

    private String conferenceId = null;

    private String inConferenceId = null;

    private String eventData = null;

    private String targetUserId = null;

    private String targetUserDeviceId = null;

    /**
     * @param conferenceId 会议id
     */
    public KickOffConfReq conferenceId(String conferenceId) {
        // Returns this so calls can be chained, e.g. new
        // KickOffConfReq().conferenceId(a).targetUserId(b), without separate setter statements.
        this.conferenceId = conferenceId;
        return this;
    }

    /**
     * @param eventData 自定义透传参数
     */
    public KickOffConfReq eventData(String eventData) {
        this.eventData = eventData;
        return this;
    }

    /**
     * 获取会议id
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
     * 获取会中id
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
     * @param inConferenceId 会中id
     */
    public KickOffConfReq inConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
        return this;
    }

    /**
     * @param conferenceId conferenceId
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * @param eventData eventData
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

    /**
     * @param targetUserId 被踢人
     */
    public KickOffConfReq targetUserId(String targetUserId) {
        // Writes the same field as setTargetUserId but returns this for chaining.
        // targetUserDeviceId has no chained counterpart and must go through its setter.
        this.targetUserId = targetUserId;
        return this;
    }

    @Override
    public String toString() {
        // Uses the platform line separator, so the rendered text ends lines with \r\n on Windows
        // and \n on Unix systems.
        String lineSeparator = System.getProperty("line.separator");
        // Fields appear in declaration order, and each is passed to StringUtils2.toIndentedString
        // even when it is still null. A field added to the class must also be added here to show
        // up in the output.
        return "class KickOffConfReq {" + lineSeparator
            + "    conferenceId: " + StringUtils2.toIndentedString(conferenceId) + lineSeparator
            + "    inConferenceId: " + StringUtils2.toIndentedString(inConferenceId) + lineSeparator
            + "    eventData: " + StringUtils2.toIndentedString(eventData) + lineSeparator
            + "    targetUserId: " + StringUtils2.toIndentedString(targetUserId) + lineSeparator
            + "    targetUserDeviceId: " + StringUtils2.toIndentedString(targetUserDeviceId) + lineSeparator
            + "}";
    }
}
