/*
 * Request on BaseConfControlReq naming a target user id, which starts empty, and a target device
 * id, which starts null, with no share type field.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class ScreenShareStopUserReq extends BaseConfControlReq {
    private String targetUserDeviceId = null;

    private String targetUserId = "";

    public String getTargetUserDeviceId() {
        return this.targetUserDeviceId;
    }

    public String getTargetUserId() {
        return this.targetUserId;
    }

    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public String toString() {
        String str = "class ScreenShareStopUserReq {" + System.getProperty("line.separator");
        // Both target values appear only as asterisks, and with no separator after them they share
        // a line with the conference id; the in-conference id and event data follow on their own
        // lines.
        str = str + "    userId: " + "*" + "    targetUserDeviceId: " + "*" + "    conferenceId: " + StringUtils2.toSafeString((Object) getConferenceId()) + System.getProperty("line.separator");
        str = str + "    inConferenceId: " + StringUtils2.toSafeString((Object) getInConferenceId()) + System.getProperty("line.separator");
        str = str + "    eventData: " + StringUtils2.toSafeString((Object) getEventData()) + System.getProperty("line.separator");
        return str + "}";
    }
}
