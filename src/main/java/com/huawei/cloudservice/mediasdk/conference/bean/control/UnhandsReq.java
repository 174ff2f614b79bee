/*
 * Request on BaseConfControlReq naming a target user and a target device, both null until set,
 * with a toString that masks both.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class UnhandsReq extends BaseConfControlReq {

    /**
     * 目标用户设备Id
     **/
    private String targetUserDeviceId = null;
    private String targetUserId = null;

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
        // Conference id, in-conference id and event data go through StringUtils2.toSafeString,
        // while both target ids always appear as a lone asterisk on lines of their own, so their
        // values, even null, never reach the output.
        String str = "class UnhandsReq {" + System.getProperty("line.separator");
        str = str + "    conferenceId: " + StringUtils2.toSafeString((Object) getConferenceId()) + System.getProperty("line.separator");
        str = str + "    inConferenceId: " + StringUtils2.toSafeString((Object) getInConferenceId()) + System.getProperty("line.separator");
        str = str + "    eventData: " + StringUtils2.toSafeString((Object) getEventData()) + System.getProperty("line.separator");
        str = str + "    targetUserId: " + "*" + System.getProperty("line.separator");
        str = str + "    targetUserDeviceId: " + "*" + System.getProperty("line.separator");
        return str + "}";
    }
}
