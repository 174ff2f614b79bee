/*
 * Carries a request that sets a lock flag on screen sharing in a conference, with conference and
 * in-conference ids, target user and device ids, and caller-defined pass-through data. All six
 * fields start as null. Chained methods returning this exist for conferenceId, eventData,
 * inConferenceId, lock and targetUserId; targetUserDeviceId only has a setter. toString lists
 * every field on a separate line using the platform line separator.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/**
 * 是否允许与会人共享会议屏幕请求
 */
public class LockScreenReq extends BaseReq {

    private String conferenceId = null;

    private String inConferenceId = null;

    private String eventData = null;

    private Boolean lock = null;

    private String targetUserId = null;

    private String targetUserDeviceId = null;

    /**
     * @param conferenceId 会议id
     */
    public LockScreenReq conferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
        return this;
    }

    /**
     * @param eventData 自定义透传参数
     */
    public LockScreenReq eventData(String eventData) {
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
    public LockScreenReq inConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
        return this;
    }

    /**
     * 是否允许与会人共享会议屏幕
     *
     * @return lock
     */
    public Boolean isLock() {
        // Returns the boxed flag, which is null until lock or setLock runs. Unboxing it in a
        // boolean context then throws NullPointerException.
        return this.lock;
    }

    /**
     * @param lock 是否允许与会人共享会议屏幕
     */
    public LockScreenReq lock(Boolean lock) {
        // Writes the same field as setLock and returns this, so it can sit in a chain such as new
        // LockScreenReq().conferenceId(a).lock(true).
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
     * @param lock 是否允许与会人共享会议屏幕
     */
    public void setLock(Boolean lock) {
        this.lock = lock;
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
     * @param targetUserId targetUserId
     */
    public LockScreenReq targetUserId(String targetUserId) {
        // Writes the same field as setTargetUserId. A device id for the same target still needs a
        // separate setTargetUserDeviceId call.
        this.targetUserId = targetUserId;
        return this;
    }

    @Override
    public String toString() {
        String lineSeparator = System.getProperty("line.separator");
        // Output order matches declaration order. Any new field must be added here by hand to
        // appear in the rendered text.
        return "class LockScreenReq {" + lineSeparator
            + "    conferenceId: " + StringUtils2.toIndentedString(conferenceId) + lineSeparator
            + "    inConferenceId: " + StringUtils2.toIndentedString(inConferenceId) + lineSeparator
            + "    eventData: " + StringUtils2.toIndentedString(eventData) + lineSeparator
            + "    lock: " + StringUtils2.toIndentedString(lock) + lineSeparator
            + "    targetUserId: " + StringUtils2.toIndentedString(targetUserId) + lineSeparator
            + "    targetUserDeviceId: " + StringUtils2.toIndentedString(targetUserDeviceId) + lineSeparator
            + "}";
    }
}
