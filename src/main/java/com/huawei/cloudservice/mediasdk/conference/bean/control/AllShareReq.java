/*
 * Request carrying a conference ID, the requester's in-conference ID, free-form event data and an
 * int allShare value, on top of whatever BaseReq adds. conferenceId and inConferenceId each have
 * two setters that write the same field: a fluent one that returns this for chaining and a plain
 * void one. toString builds a multi-line text with one labelled line per field, each value passed
 * through StringUtils2.toSafeString.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/**
 * 应用共享请求
 *
 */
public class AllShareReq extends BaseReq {

    /**
     * 会议Id
     */
    private String conferenceId = null;

    /**
     * 请求者在会议中的Id
     */
    private String inConferenceId = null;

    /**
     * 请求者的其他数据
     */
    private String eventData = null;

    /**
     * 是否允许所有人共享
     */
    private int allShare;

    /**
     * 设置conferenceId
     */
    public AllShareReq conferenceId(String conferenceId) {
        // Returns this so calls can chain, for example new
        // AllShareReq().conferenceId("c").inConferenceId("i") sets both IDs in one expression.
        this.conferenceId = conferenceId;
        return this;
    }

    /**
     * 获得allShare
     */
    public int getAllShare() {
        return allShare;
    }

    /**
     * 获得conferenceId
     */
    public String getConferenceId() {
        return conferenceId;
    }

    /**
     * 获得eventData
     */
    public String getEventData() {
        return eventData;
    }

    /**
     * 获得inConferenceId
     */
    public String getInConferenceId() {
        return inConferenceId;
    }

    /**
     * 设置inConferenceId
     */
    public AllShareReq inConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
        return this;
    }

    /**
     * 设置allShare
     */
    public void setAllShare(int allShare) {
        // Stores any int unchecked; an instance where this is never called holds 0.
        this.allShare = allShare;
    }

    /**
     * 设置conferenceId
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * 设置eventData
     */
    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    /**
     * 设置inConferenceId
     */
    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The string fields are cast to Object and allShare is boxed with Integer.valueOf, so
        // every field reaches toSafeString as an object value. Lines are joined with the platform
        // line separator.
        sb.append("class AllShareReq {")
                .append(System.getProperty("line.separator"))
                .append("    conferenceId: ").append(StringUtils2.toSafeString((Object) conferenceId))
                .append(System.getProperty("line.separator"))
                .append("    inConferenceId: ").append(StringUtils2.toSafeString((Object) inConferenceId))
                .append(System.getProperty("line.separator"))
                .append("    eventData: ").append(StringUtils2.toSafeString((Object) eventData))
                .append(System.getProperty("line.separator"))
                .append("    allShare: ").append(StringUtils2.toSafeString(Integer.valueOf(allShare)))
                .append(System.getProperty("line.separator"))
                .append("}");
        return sb.toString();
    }
}
