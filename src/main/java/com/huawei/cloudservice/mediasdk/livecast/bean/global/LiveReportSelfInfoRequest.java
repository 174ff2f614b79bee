package com.huawei.cloudservice.mediasdk.livecast.bean.global;

import java.util.Map;

/**
 * Reports this participant's own user information (name, head image and such, as extensions) to
 * the live service, with its auth info and site.
 */
public class LiveReportSelfInfoRequest {
    private String authInfo;

    private String siteId;

    private Map<String, String> extensions;

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }
}
