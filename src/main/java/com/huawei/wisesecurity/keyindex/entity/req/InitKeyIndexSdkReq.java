/*
 * Holds the app id and an optional log implementation used to initialise the SDK. Only the app id
 * carries constraints: it must be non-empty and at most 64 characters.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.keyindex.log.ILogKi;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description InitKeyIndexSdkReq
 */
public class InitKeyIndexSdkReq extends BaseReq {
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    String appId;

    /**
     * No constraint is declared on this field. It may stay null, and both the constructor and the
     * setter store whatever instance they are given.
     */
    ILogKi logInstance;

    public InitKeyIndexSdkReq() {}

    public InitKeyIndexSdkReq(String appId, ILogKi logInstance) {
        this.appId = appId;
        this.logInstance = logInstance;
    }

    public String getAppId() {
        return appId;
    }

    public ILogKi getLogInstance() {
        return logInstance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLogInstance(ILogKi logInstance) {
        this.logInstance = logInstance;
    }
}
