/*
 * Request on BaseConfControlReq holding a share type, which defaults to the string 1, and a target
 * user id, which defaults to an empty string.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class ScreenShareStopReq extends BaseConfControlReq {
    private String shareType = "1";

    private String targetUserId = "";

    public String getShareType() {
        return this.shareType;
    }

    public String getTargetUserId() {
        return this.targetUserId;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public String toString() {
        // The header reads ScreenShareStopUserReq, shareType is not included, and the target user
        // appears only as an asterisk on the same line as the conference id, followed by the
        // in-conference id and event data.
        String str = "class ScreenShareStopUserReq {" + System.getProperty("line.separator");
        str = str + "    userId: " + "*" + "    conferenceId: " + StringUtils2.toSafeString((Object) getConferenceId()) + System.getProperty("line.separator");
        str = str + "    inConferenceId: " + StringUtils2.toSafeString((Object) getInConferenceId()) + System.getProperty("line.separator");
        str = str + "    eventData: " + StringUtils2.toSafeString((Object) getEventData()) + System.getProperty("line.separator");
        return str + "}";
    }
}
