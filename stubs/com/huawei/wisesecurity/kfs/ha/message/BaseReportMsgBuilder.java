// Stand-in for the key-foundation (KFS) SDK's BaseReportMsgBuilder: the common fields of an SDK call event.
package com.huawei.wisesecurity.kfs.ha.message;

import java.util.LinkedHashMap;

public abstract class BaseReportMsgBuilder implements ReportMsgBuilder {
    protected LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
    private long callTime;

    @Override
    public LinkedHashMap<String, String> build() {
        return new LinkedHashMap<>(linkedHashMap);
    }

    public BaseReportMsgBuilder setAppId(String appId) {
        linkedHashMap.put("appId", appId);
        return this;
    }

    public BaseReportMsgBuilder setApiName(String apiName) {
        linkedHashMap.put("apiName", apiName);
        return this;
    }

    public BaseReportMsgBuilder setPackageName(String packageName) {
        linkedHashMap.put("packageName", packageName);
        return this;
    }

    public BaseReportMsgBuilder setTransId(String transId) {
        linkedHashMap.put("transId", transId);
        return this;
    }

    public BaseReportMsgBuilder setVersion(String version) {
        linkedHashMap.put("version", version);
        return this;
    }

    public BaseReportMsgBuilder setStatusCode(int statusCode) {
        linkedHashMap.put("statusCode", String.valueOf(statusCode));
        return this;
    }

    public BaseReportMsgBuilder setInnerErrorCode(long innerErrorCode) {
        linkedHashMap.put("errorCode", String.valueOf(innerErrorCode));
        return this;
    }

    public BaseReportMsgBuilder setInnerErrorMsg(String innerErrorMsg) {
        linkedHashMap.put("errorMsg", innerErrorMsg);
        return this;
    }

    public BaseReportMsgBuilder setErrorMsg(String errorMsg) {
        linkedHashMap.put("errorMsg", errorMsg);
        return this;
    }

    /** Records the start of the call; setCostTime measures from here. */
    public BaseReportMsgBuilder setCallTime() {
        callTime = System.currentTimeMillis();
        linkedHashMap.put("callTime", String.valueOf(callTime));
        return this;
    }

    public BaseReportMsgBuilder setCostTime() {
        linkedHashMap.put("costTime", String.valueOf(System.currentTimeMillis() - callTime));
        return this;
    }
}
