/*
 * Live-room heartbeat response carrying only the business token expiry.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * 直播间心跳消息响应
 *
 */
public class SendLiveRoomHeartBeat extends BaseCtrlRsp {
    private Integer businessTokenExpired;

    /**
     * A boxed Integer, so null when never set, whereas JoinLiveRoomRsp stores the same-named value
     * as a primitive long.
     */
    public Integer getBusinessTokenExpired() {
        return businessTokenExpired;
    }

    public void setBusinessTokenExpired(Integer businessTokenExpired) {
        this.businessTokenExpired = businessTokenExpired;
    }
}
