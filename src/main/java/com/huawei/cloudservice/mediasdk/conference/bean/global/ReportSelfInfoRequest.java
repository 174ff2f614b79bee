/*
 * Carries the local user's report: a code, a site id and a map of custom key-value extension
 * fields. Each field starts as null. The getter returns the stored map itself, so later changes
 * made by a caller show up in the request.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.global;

import java.util.Map;

/**
 * 上报本地用户json数据类
 *
 */
public class ReportSelfInfoRequest {
    private String code;
    private Map<String, String> extensions;
    private String siteId;

    public String getCode() {
        return code;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
