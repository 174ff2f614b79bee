package com.huawei.cloudservice.mediasdk.livecast.bean.global;

import java.util.List;

/**
 * Asks the live service for the user information of the given users, with this participant's
 * auth info and site.
 */
public class LiveQueryUserInfoRequest {
    private String authInfo;

    private String siteId;

    private List<String> queryUserIds;

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setQueryUserIds(List<String> queryUserIds) {
        this.queryUserIds = queryUserIds;
    }
}
