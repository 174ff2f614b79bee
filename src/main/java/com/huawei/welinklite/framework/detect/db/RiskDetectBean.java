/*
 * Record stored in the risk-detection database, queried by user id. It keeps the last verification
 * state, the time it was stored (checked against a seven-day window by RiskDetectUtils) and a flag
 * that makes lookups fail when it is 1. Each field is marked for persistence by the storage
 * library.
 */
package com.huawei.welinklite.framework.detect.db;

import com.huawei.appgallery.datastorage.database.RecordBean;
import com.huawei.appgallery.datastorage.database.ProcessField;

public class RiskDetectBean extends RecordBean {
    @ProcessField
    private int flag;
    @ProcessField
    private int riskVerifyState;
    @ProcessField
    private long time;
    @ProcessField
    private String userId;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRiskVerifyState(int riskVerifyState) {
        this.riskVerifyState = riskVerifyState;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getRiskVerifyState() {
        return this.riskVerifyState;
    }

    public long getTime() {
        return this.time;
    }
}
