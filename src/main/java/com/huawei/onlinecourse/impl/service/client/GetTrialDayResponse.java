/*
 * Response bean holding four integer settings, a trial day count and a nested Result. Every field
 * is marked for JSON parsing, so a key missing from the reply leaves 0 for the integers and null
 * for result.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class GetTrialDayResponse extends BaseResponseBean {
    @JsonFieldMarker
    private int assertRetention;
    @JsonFieldMarker
    private int dataRetention;
    @JsonFieldMarker
    private int numberLimit;
    /**
     * Result is the nested type of CommonConfigResponse, the same type SearchClassResponse holds,
     * so both replies share one result shape.
     */
    @JsonFieldMarker
    private Result result;
    @JsonFieldMarker
    private int trialDay;

    public int getAssertRetention() {
        return this.assertRetention;
    }

    public int getDataRetention() {
        return this.dataRetention;
    }

    public int getNumberLimit() {
        return this.numberLimit;
    }

    public Result getResult() {
        return this.result;
    }

    public int getTrialDay() {
        return this.trialDay;
    }

    public void setAssertRetention(int paramInt) {
        this.assertRetention = paramInt;
    }

    public void setDataRetention(int paramInt) {
        this.dataRetention = paramInt;
    }

    public void setNumberLimit(int paramInt) {
        this.numberLimit = paramInt;
    }

    public void setResult(Result paramResult) {
        this.result = paramResult;
    }

    public void setTrialDay(int paramInt) {
        this.trialDay = paramInt;
    }
}
