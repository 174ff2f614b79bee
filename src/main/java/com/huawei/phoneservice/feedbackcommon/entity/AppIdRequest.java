package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * The key here is "appId", lower case, unlike "appID" in the log requests.
 */
public class AppIdRequest {
    //项目ID
    @MemberAlias("appId")
    public String appId;

    public AppIdRequest(String appId) {
        this.appId = appId;
    }
}
