/*
 * Describes a request to hand the chair to a target user and device within a conference, stamped
 * with its creation time through BaseReq. Values go in through setters or chaining methods,
 * equality compares the five declared fields, and toString renders them one per line through
 * toIndentedString.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.Objects;

/** <p>主席转移-主动请求对象
 */
public class ChairmanTransferReq extends BaseReq {

    /** 会议ID
     */
    private String conferenceId = null;

    /** 与会ID
     */
    private String inConferenceId = null;

    /** 加入会议的data信息
     */
    private String eventData = null;

    /** 转移给指定的人
     */
    private String targetUserId = null;

    /** 转移给设备ID
     */
    private String targetUserDeviceId = null;

    /**
     * Returns the literal text null for a null value. Otherwise every platform line separator in
     * the value's text becomes a newline plus four spaces, so nested multi-line values stay
     * indented; on a system using \n, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace(System.getProperty("line.separator"), "\n    ");
    }

    public ChairmanTransferReq conferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
        return this;
    }

    /**
     * Matches only objects of exactly this class, so a subclass instance is never equal to one of
     * this class. The inherited request time is not compared, so two requests built at different
     * moments with the same fields are equal.
     */
    @Override
    public boolean equals(Object o) {
            if (this == o) {
            return true;
        }
        if (o == null || ChairmanTransferReq.class != o.getClass()) {
        return false;
                }
        ChairmanTransferReq chairmanTransferReq = (ChairmanTransferReq) o;
        return Objects.equals(this.conferenceId, chairmanTransferReq.conferenceId)
            && Objects.equals(this.inConferenceId, chairmanTransferReq.inConferenceId)
            && Objects.equals(this.eventData, chairmanTransferReq.eventData)
            && Objects.equals(this.targetUserId, chairmanTransferReq.targetUserId)
            && Objects.equals(this.targetUserDeviceId, chairmanTransferReq.targetUserDeviceId);
    }

    public ChairmanTransferReq eventData(String eventData) {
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

    /**
     * Hashes four of the five fields compared in equals, leaving out targetUserDeviceId. Equal
     * objects still get equal hashes, but requests differing only by device ID collide.
     */
    @Override
    public int hashCode() {
        return Objects.hash(conferenceId, inConferenceId, eventData, targetUserId);
    }

    public ChairmanTransferReq inConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
        return this;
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

    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * No chaining method exists for targetUserDeviceId, so it must be set through
     * setTargetUserDeviceId.
     */
    public ChairmanTransferReq targetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
        return this;
    }

    /**
     * Unlike the sibling request beans, values pass through the local toIndentedString rather than
     * StringUtils2, so null fields print as null.
     */
    @Override
    public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("class ChairmanTransferReq {").append(System.getProperty("line.separator"));
    stringBuilder.append("    conferenceId: ").append(toIndentedString(conferenceId)).append(System.getProperty("line.separator"));
    stringBuilder
            .append("    inConferenceId: ").append(toIndentedString(inConferenceId))
            .append(System.getProperty("line.separator"));
    stringBuilder.append("    eventData: ").append(toIndentedString(eventData)).append(System.getProperty("line.separator"));
    stringBuilder.append("    targetUserId: ").append(toIndentedString(targetUserId)).append(System.getProperty("line.separator"));
    stringBuilder
            .append("    targetUserDeviceId: ").append(toIndentedString(targetUserDeviceId))
            .append(System.getProperty("line.separator"));
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
