/*
 * Carries a request to lock or unlock a conference, identified by conference and in-conference
 * ids, plus caller-defined pass-through data. Every field can be set by a plain setter or by a
 * chained method that returns this. lock is a Boolean that stays null until set, so isLock can
 * return null as well as true or false. toString writes each field on its own line.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/**
 * 会议锁定请求
 */
public class LockConfReq extends BaseReq {

    private String conferenceId = null;

    private String inConferenceId = null;

    private String eventData = null;

    private Boolean lock = null;

    /**
     * @param conferenceId 会议id
     */
    public LockConfReq conferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
        return this;
    }

    /**
     * @param eventData 自定义透传参数
     */
    public LockConfReq eventData(String eventData) {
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
     * @param inConferenceId 会中id
     */
    public LockConfReq inConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
        return this;
    }

    /**
     * 判断会议是否锁定
     *
     * @return lock
     */
    public Boolean isLock() {
        // Returns the boxed value as stored. Unboxing it into a boolean throws
        // NullPointerException when neither lock nor setLock was called.
        return this.lock;
    }

    /**
     * @param lock 会议是否锁定
     */
    public LockConfReq lock(Boolean lock) {
        this.lock = lock;
        return this;
    }

    /**
     * @param conferenceId 会议ID
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * @param eventData 自定义透传参数
     */
    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    /**
     * @param inConferenceId 会中ID
     */
    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    /**
     * @param lock 会议是否锁定
     */
    public void setLock(Boolean lock) {
        this.lock = lock;
    }

    @Override
    public String toString() {
        String lineSeparator = System.getProperty("line.separator");
        // lock reaches toIndentedString as a Boolean, null included. The text uses the platform
        // line separator, so its line endings vary by operating system.
        return "class LockConfReq {" + lineSeparator
            + "    conferenceId: " + StringUtils2.toIndentedString(conferenceId) + lineSeparator
            + "    inConferenceId: " + StringUtils2.toIndentedString(inConferenceId) + lineSeparator
            + "    eventData: " + StringUtils2.toIndentedString(eventData) + lineSeparator
            + "    lock: " + StringUtils2.toIndentedString(lock) + lineSeparator
            + "}";
    }

}
