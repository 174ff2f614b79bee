/*
 * Request bean naming a target participant by account id and device id, together with a media
 * state integer, on top of the conference fields from BaseConfControlReq. Its toString lists the
 * inherited conferenceId, inConferenceId and eventData plus the local fields, each passed through
 * StringUtils2.toSafeString. The device id is the exception and is always written as three
 * asterisks.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class ChangeMediaReq extends BaseConfControlReq {
    /**
     * Stays null until setTargetUserId is called. No check is made on the value stored.
     */
    private String targetUserId = null;
    private String targetUserDeviceId = null;
    /**
     * Primitive, so it reads 0 when never set, unlike the two id fields, which start as null.
     */
    private int mediaState;

    public ChangeMediaReq() {
    }

    /**
     * 获取媒体状态
     *
     * @return
     */
    public int getMediaState() {
        return this.mediaState;
    }

    /**
     * 获取目标与会人设备id
     *
     * @return
     */
    public String getTargetUserDeviceId() {
        return this.targetUserDeviceId;
    }

    /**
     * 获取目标与会人账号id
     *
     * @return
     */
    public String getTargetUserId() {
        return this.targetUserId;
    }

    /**
     * 设置媒体状态
     *
     * @param mediaState
     */
    public void setMediaState(int mediaState) {
        this.mediaState = mediaState;
    }

    /**
     * 设置目标与会人设备id
     *
     * @param targetUserDeviceId
     */
    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    /**
     * 设置目标与会人账号id
     *
     * @param targetUserId
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ChangeMediaReq {" + System.getProperty("line.separator"));
        sb.append("    conferenceId: ").append(StringUtils2.toSafeString((Object) this.getConferenceId())).append(System.getProperty("line.separator"));
        sb.append("    inConferenceId: ").append(StringUtils2.toSafeString((Object) this.getInConferenceId())).append(System.getProperty("line.separator"));
        sb.append("    eventData: ").append(StringUtils2.toSafeString((Object) this.getEventData())).append(System.getProperty("line.separator"));
        sb.append("    targetUserId: ").append(StringUtils2.toSafeString((Object) this.targetUserId)).append(System.getProperty("line.separator"));
        sb.append("    mediaState: ").append(StringUtils2.toSafeString(Integer.valueOf(this.mediaState))).append(System.getProperty("line.separator"));
        // The device id value is never printed. The label is followed by a fixed mask whatever the
        // field holds, including null.
        sb.append("    targetUserDeviceId: ***").append(System.getProperty("line.separator"));
        sb.append("}");
        return sb.toString();
    }
}
