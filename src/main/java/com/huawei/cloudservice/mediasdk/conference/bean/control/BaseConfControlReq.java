/*
 * Holds the conference ID, in-conference ID and event data shared by conference-control requests,
 * with a multi-line toString for logs. Unlike the requests built on BaseReq, it carries no
 * creation timestamp.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/** <p>会控业务请求对象
 */
public class BaseConfControlReq {

    /** 会议ID
     */
    private String conferenceId = null;

    /** 与会ID
     */
    private String inConferenceId = null;

    /** 加入会议的data信息
     */
    private String eventData = null;

    public String getConferenceId() {
        return conferenceId;
    }

    public String getEventData() {
        return eventData;
    }

    public String getInConferenceId() {
        return inConferenceId;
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

    /**
     * Writes one field per line using the platform line separator, so the text is the opening
     * line, three field lines and a closing brace. Each value goes through
     * StringUtils2.toSafeString, and the (Object) cast makes the compiler pick the overload taking
     * Object rather than a more specific one.
     */
    @Override
    public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("class BaseConfControlReq {").append(System.getProperty("line.separator"));
    builder.append("    conferenceId: ").append(StringUtils2.toSafeString((Object) conferenceId)).append(System.getProperty("line.separator"));
    builder.append("    inConferenceId: ").append(StringUtils2.toSafeString((Object) inConferenceId)).append(System.getProperty("line.separator"));
    builder.append("    eventData: ").append(StringUtils2.toSafeString((Object) eventData)).append(System.getProperty("line.separator"));
    builder.append("}");
    return builder.toString();
  }
}
