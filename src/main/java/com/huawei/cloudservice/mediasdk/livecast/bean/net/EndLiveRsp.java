/*
 * Result of ending a live: whether the room itself ended, how many people took part, and the total
 * duration.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

public class EndLiveRsp extends BaseCtrlRsp {
    /**
     * 是否终止直播房间
     */
    private boolean endLiveRoom;

    /**
     * 参与人数
     */
    private int accessNum;

    /**
     * 直播总时长
     */
    private int duration;

    /**
     * Equality and hashCode go only to the base class, so two responses that differ only in
     * endLiveRoom, accessNum or duration compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public int getAccessNum() {
        return accessNum;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isEndLiveRoom() {
        return endLiveRoom;
    }

    public void setAccessNum(int accessNum) {
        this.accessNum = accessNum;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndLiveRoom(boolean endLiveRoom) {
        this.endLiveRoom = endLiveRoom;
    }
}
