/*
 * Request built on BaseConfControlReq that names a target user and device plus a share type, which
 * defaults to the string 1. Its toString shows the inherited conference id, in-conference id and
 * event data plus the share type, and masks the user id as an asterisk.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class ScreenShareApplyAgreeReq extends BaseConfControlReq {
    private String shareType = "1";

    private String targetUserDeviceId = null;

    private String targetUserId = "0";

    public String getShareType() {
        return this.shareType;
    }

    public String getTargetUserDeviceId() {
        return this.targetUserDeviceId;
    }

    /**
     * getUserId and setUserId read and write targetUserId, which starts as the string 0.
     */
    public String getUserId() {
        return this.targetUserId;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    public void setUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public String toString() {
        String str = "class ScreenShareApplyReq {" + System.getProperty("line.separator");
        // No separator follows the asterisk, so the masked user id and the conference id come out
        // on one line; targetUserDeviceId is not included at all.
        str = str + "    userId: " + "*" + "    conferenceId: " + StringUtils2.toSafeString((Object) getConferenceId()) + System.getProperty("line.separator");
        str = str + "    inConferenceId: " + StringUtils2.toSafeString((Object) getInConferenceId()) + System.getProperty("line.separator");
        str = str + "    eventData: " + StringUtils2.toSafeString((Object) getEventData()) + System.getProperty("line.separator");
        str = str + "    shareType: " + StringUtils2.toSafeString((Object) this.shareType) + System.getProperty("line.separator");
        return str + "}";
    }
}
