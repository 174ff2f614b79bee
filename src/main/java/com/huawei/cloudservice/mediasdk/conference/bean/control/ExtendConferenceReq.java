/*
 * Standalone request bean, not a BaseConfControlReq subclass, that holds its own conference id,
 * participant id, pass-through event data and an extension time. Every field can be set two ways:
 * a fluent method named after the field that stores the value and returns this, or a plain void
 * setter. The fluent methods chain, as in new
 * ExtendConferenceReq().conferenceId(a).inConferenceId(b).extentTime(30). Both routes write the
 * same field, so the last call wins. toString prints all four fields through
 * StringUtils2.toSafeString.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class ExtendConferenceReq {
    private String conferenceId = null;
    private String inConferenceId = null;
    private String eventData = null;
    /**
     * Boxed Integer, so an extension that was never set stays null and can be told apart from an
     * explicit 0.
     */
    private Integer extentTime = null;

    public ExtendConferenceReq() {
    }

    /**
     * 设置会议ID
     *
     * @param conferenceId
     * @return
     */
    public ExtendConferenceReq conferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
        // Returning this is what allows the chained build style. The instance is changed in place,
        // not copied.
        return this;
    }

    /**
     * 透传字段
     *
     * @param eventData
     * @return
     */
    public ExtendConferenceReq eventData(String eventData) {
        this.eventData = eventData;
        return this;
    }

    /**
     * 设置延长会议结束时间
     *
     * @param extentTime
     */
    public ExtendConferenceReq extentTime(Integer extentTime) {
        // Accepts null, which clears any earlier value. The unit of the number is not fixed by
        // this class.
        this.extentTime = extentTime;
        return this;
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
     * 获取透传字段
     *
     * @return
     */
    public String getEventData() {
        return this.eventData;
    }

    /**
     * 获取延长会议结束时间
     *
     * @return
     */
    public Integer getExtentTime() {
        return this.extentTime;
    }

    /**
     * 获取与会者ID
     *
     * @return
     */
    public String getInConferenceId() {
        return this.inConferenceId;
    }

    /**
     * 设置与会者ID
     *
     * @param inConferenceId
     * @return
     */
    public ExtendConferenceReq inConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
        return this;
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
     * 设置透传字段
     *
     * @param eventData
     */
    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    /**
     * 设置延长会议结束时间
     *
     * @param extentTime
     */
    public void setExtentTime(Integer extentTime) {
        this.extentTime = extentTime;
    }

    /**
     * 设置与会者ID
     *
     * @param inConferenceId
     */
    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ExtendConferenceReq {" + System.getProperty("line.separator"));
        sb.append("    conferenceId: ").append(StringUtils2.toSafeString((Object) this.conferenceId)).append(System.getProperty("line.separator"));
        sb.append("    inConferenceId: ").append(StringUtils2.toSafeString((Object) this.inConferenceId)).append(System.getProperty("line.separator"));
        sb.append("    eventData: ").append(StringUtils2.toSafeString((Object) this.eventData)).append(System.getProperty("line.separator"));
        sb.append("    extentTime: ").append(StringUtils2.toSafeString(this.extentTime)).append(System.getProperty("line.separator"));
        sb.append("}");
        return sb.toString();
    }
}
