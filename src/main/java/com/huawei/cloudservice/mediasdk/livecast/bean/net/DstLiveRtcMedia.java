package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.livecast.entry.Live;

/**
 * The other side of a PK: its live and the RTC channel it runs on.
 */
public class DstLiveRtcMedia {
    private Live dstLive;

    private RtcMedia dstRtcMedia;

    public Live getDstLive() {
        return dstLive;
    }

    public void setDstLive(Live dstLive) {
        this.dstLive = dstLive;
    }

    public RtcMedia getDstRtcMedia() {
        return dstRtcMedia;
    }

    public void setDstRtcMedia(RtcMedia dstRtcMedia) {
        this.dstRtcMedia = dstRtcMedia;
    }
}
