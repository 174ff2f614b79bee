/*
 * Response carrying two refreshed tokens, the media schedule token and the provider token, on top
 * of the BaseRsp fields; both are null until set.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

/**
 * 刷新token用因子
 */
public class RefreshTokenRsp extends BaseRsp {
    private String mediaScheduleToken;

    private String providerToken;

    public String getMediaScheduleToken() {
        return mediaScheduleToken;
    }

    public String getProviderToken() {
        return providerToken;
    }

    public void setMediaScheduleToken(String mediaScheduleToken) {
        this.mediaScheduleToken = mediaScheduleToken;
    }

    public void setProviderToken(String providerToken) {
        this.providerToken = providerToken;
    }
}
