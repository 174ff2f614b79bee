package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Answer to a link-mic application.
 */
public class ApplyLinkMicResultNotice {
    private boolean applyLinkMicResult;

    public boolean isApplyLinkMicResult() {
        return applyLinkMicResult;
    }
}
