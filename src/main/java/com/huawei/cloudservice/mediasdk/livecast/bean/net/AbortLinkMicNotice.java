package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a link-mic was aborted.
 */
public class AbortLinkMicNotice {
    private int abortReason;

    public int getAbortReason() {
        return abortReason;
    }
}
