package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Asks for a new token of the RTC channel.
 */
public class RefreshRtcTokenReq {
    private String channelToken;

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }
}
