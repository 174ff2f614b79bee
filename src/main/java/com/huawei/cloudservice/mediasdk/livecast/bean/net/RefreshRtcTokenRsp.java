/*
 * Response to an RTC token refresh, carrying a new channel token and media provider token under
 * the same names LiveRtcMedia uses.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * 刷新rtcToken响应
 *
 */
public class RefreshRtcTokenRsp extends BaseCtrlRsp {

    private String channelToken;

    private String mediaProviderToken;

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getMediaProviderToken() {
        return mediaProviderToken;
    }

    public void setMediaProviderToken(String mediaProviderToken) {
        this.mediaProviderToken = mediaProviderToken;
    }

    /**
     * Delegates to BaseCtrlRsp, so the two tokens take no part in this override's comparison;
     * hashCode mirrors it.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
