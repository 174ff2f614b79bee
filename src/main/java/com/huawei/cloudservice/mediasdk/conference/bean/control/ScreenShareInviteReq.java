/*
 * Request on BaseConfControlReq naming one target user and device plus a share type, which
 * defaults to the string 1, while the target user id starts as an empty string and the device id
 * starts null.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class ScreenShareInviteReq extends BaseConfControlReq {
    private String shareType = "1";

    private String targetUserDeviceId = null;

    private String targetUserId = "";

    public String getShareType() {
        return this.shareType;
    }

    public String getTargetUserDeviceId() {
        return this.targetUserDeviceId;
    }

    public String getTargetUserId() {
        return this.targetUserId;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public String toString() {
        String str = "class ScreenShareInviteReq {" + System.getProperty("line.separator");
        // Both target ids appear only as asterisks with no separator after either, so both masks
        // and the conference id land on the first field line; in-conference id, event data and
        // share type follow on lines of their own.
        str = str + "    targetUserId: " + "*" + "    targetUserDeviceId: " + "*" + "    conferenceId: " + StringUtils2.toSafeString((Object) getConferenceId()) + System.getProperty("line.separator");
        str = str + "    inConferenceId: " + StringUtils2.toSafeString((Object) getInConferenceId()) + System.getProperty("line.separator");
        str = str + "    eventData: " + StringUtils2.toSafeString((Object) getEventData()) + System.getProperty("line.separator");
        str = str + "    shareType: " + StringUtils2.toSafeString((Object) this.shareType) + System.getProperty("line.separator");
        return str + "}";
    }
}
