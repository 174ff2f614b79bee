/*
 * Describes a request to turn a conference terminal's camera on or off, optionally aimed at
 * another user's device and carrying an allowed flag. It extends BaseReq, so the creation time is
 * fixed when the object is built. Fields can be filled through setters or through chaining methods
 * that return this; for example, new CameraControlReq().conferenceId("c1").open(true) leaves every
 * other field null.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/** <p>开/关闭会议终端摄像头请求对象
 */
public class CameraControlReq extends BaseReq{

    /** 会议ID
     */
    private String conferenceId = null;

    /** 与会ID
     */
    private String inConferenceId = null;

    /** 加入会议的data信息
     */
    private String eventData = null;

    /** open
     */
    private Boolean open = null;

    /** 指定控制对方的账号
     */
    private String targetUserId = null;

    /** 指定控制对方的设备ID
     */
    private String targetUserDeviceId = null;

    /** 是否允许
     */
    private Boolean allowed = null;

    /**
     * Each chaining method assigns its field and returns the same instance. targetUserDeviceId has
     * no such method and can only be set through its setter.
     */
    public CameraControlReq allowed(Boolean allowed) {
        this.allowed = allowed;
        return this;
    }

    public CameraControlReq conferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
        return this;
    }

    public CameraControlReq eventData(String eventData) {
        this.eventData = eventData;
        return this;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getEventData() {
        return eventData;
    }

    public String getInConferenceId() {
        return inConferenceId;
    }

    public String getTargetUserDeviceId() {
        return targetUserDeviceId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public CameraControlReq inConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
        return this;
    }

    /**
     * Returns the Boolean wrapper, which is null until set, so unboxing it straight into a boolean
     * would then throw NullPointerException.
     */
    public Boolean isAllowed() {
        return allowed;
    }

    public Boolean isOpen() {
        return open;
    }

    public CameraControlReq open(Boolean open) {
        this.open = open;
        return this;
    }

    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public CameraControlReq targetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
        return this;
    }

    /**
     * Prints fields in a different order from their declaration, with targetUserDeviceId last, and
     * leaves out the inherited request time. Each line ends with the platform line separator.
     */
    @Override
    public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("class CameraControlReq {").append(System.getProperty("line.separator"));
    builder.append("    conferenceId: ").append(StringUtils2.toSafeString((Object) conferenceId)).append(System.getProperty("line.separator"));
    builder.append("    inConferenceId: ").append(StringUtils2.toSafeString((Object) inConferenceId)).append(System.getProperty("line.separator"));
    builder.append("    eventData: ").append(StringUtils2.toSafeString((Object) eventData)).append(System.getProperty("line.separator"));
    // open and allowed are passed without the (Object) cast the string fields use, so they bind to
    // whichever toSafeString overload best matches Boolean.
    builder.append("    open: ").append(StringUtils2.toSafeString(open)).append(System.getProperty("line.separator"));
    builder.append("    targetUserId: ").append(StringUtils2.toSafeString((Object) targetUserId)).append(System.getProperty("line.separator"));
    builder.append("    allowed: ").append(StringUtils2.toSafeString(allowed)).append(System.getProperty("line.separator"));
    builder.append("    targetUserDeviceId: ").append(StringUtils2.toSafeString((Object) targetUserDeviceId)).append(System.getProperty("line.separator"));
    builder.append("}");
    return builder.toString();
  }
}
