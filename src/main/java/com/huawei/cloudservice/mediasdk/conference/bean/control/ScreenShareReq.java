/*
 * Request on BaseConfControlReq with a share type, starting as the string 1, and a long user id
 * starting at 0, laid out in toString the same way as ScreenShareApplyReq.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class ScreenShareReq extends BaseConfControlReq {
    private String shareType = "1";

    /**
     * 用户ID
     **/
    private long userId = 0L;

    public String getShareType() {
        return this.shareType;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        String str = "class ScreenShareReq {" + System.getProperty("line.separator");
        // The user id is masked as an asterisk with no separator after it, so the conference id
        // lands on the same line; the numeric userId value itself never appears in the output.
        str = str + "    userId: " + "*" + "    conferenceId: " + StringUtils2.toSafeString((Object) getConferenceId()) + System.getProperty("line.separator");
        str = str + "    inConferenceId: " + StringUtils2.toSafeString((Object) getInConferenceId()) + System.getProperty("line.separator");
        str = str + "    eventData: " + StringUtils2.toSafeString((Object) getEventData()) + System.getProperty("line.separator");
        str = str + "    shareType: " + StringUtils2.toSafeString((Object) this.shareType) + System.getProperty("line.separator");
        return str + "}";
    }
}
