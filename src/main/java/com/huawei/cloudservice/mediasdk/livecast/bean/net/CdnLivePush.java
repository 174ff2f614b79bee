package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The push side of a CDN stream: the RTC channel the stream is pushed from.
 */
public class CdnLivePush {
    private RtcMedia rtcMedia;

    public RtcMedia getRtcMedia() {
        return rtcMedia;
    }
}
