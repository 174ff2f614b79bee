/*
 * Reply when the host stops an anchor's link-mic, carrying one LiveRtcMedia block; equals and
 * hashCode defer to BaseCtrlRsp, so the rtc block is not compared by them.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * 主持人取消主播加入直播的响应
 *
 */
public class StopLinkMicRsp extends BaseCtrlRsp {

    private LiveRtcMedia rtc;

    /**
     * Null until setRtc is called, so check it before reading channel or token values.
     */
    public LiveRtcMedia getRtc() {
        return rtc;
    }

    public void setRtc(LiveRtcMedia rtc) {
        this.rtc = rtc;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
