package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The push side of a CDN stream: the URL the stream is pushed to and the RTC channel it is pushed
 * from.
 */
public class CdnLivePush {
    private String pushUrl;

    private RtcMedia rtcMedia;

    public String getPushUrl() {
        return pushUrl;
    }

    public RtcMedia getRtcMedia() {
        return rtcMedia;
    }
}
