/*
 * Collects reporting parameters in insertion order through chainable setters. The constructor
 * seeds the package name and version name. The optional setters skip null input, and setAppId also
 * skips empty input, so absent values add no key. setErrorCode and setErrorReason always write.
 * The session id is held apart from the parameter map.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class ReportEvent {

    /**
     * Keys stay in the order they were first set, and setting a key again replaces its value in
     * place.
     */
    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    private String sessionId;

    public ReportEvent(Context context, String pkgName, String versionName) {
        params.put("packagename", pkgName);
        params.put("versionname", versionName);
    }

    public ReportEvent setErrorCode(int errCode) {
        params.put("error_code", String.valueOf(errCode));
        return this;
    }

    public ReportEvent setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Writes even a null reason, unlike the null-checking setters below.
     */
    public ReportEvent setErrorReason(String errorReason) {
        params.put("error_reason", errorReason);
        return this;
    }

    /**
     * Returns the live map, so the caller's changes show up in this event.
     */
    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    public ReportEvent setAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            params.put("app_id", appId);
        }
        return this;
    }

    public ReportEvent setTransId(String transId) {
        if (transId != null) {
            params.put("transId", transId);
        }
        return this;
    }

    public ReportEvent setApiName(String apiName) {
        if (apiName != null) {
            params.put("apiName", apiName);
        }
        return this;
    }

    public ReportEvent setProcessKey(String processKey) {
        if (processKey != null) {
            params.put("key_process", processKey);
        }
        return this;
    }
}
