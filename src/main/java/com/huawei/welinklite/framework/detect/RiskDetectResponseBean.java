/*
 * Holds the server's reply to the risk-verification request; its one own field, the risk
 * verification state, is filled from the JSON body.
 */
package com.huawei.welinklite.framework.detect;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class RiskDetectResponseBean extends BaseResponseBean {

    @JsonFieldMarker
    private int riskVerifyState;

    public int getRiskVerifyState() {
        return this.riskVerifyState;
    }
}
