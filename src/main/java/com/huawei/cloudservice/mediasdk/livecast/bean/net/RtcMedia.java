package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The RTC channel a CDN push or a PK side runs on; the same fields as the live's own RTC media.
 */
public class RtcMedia extends LiveRtcMedia {
}
