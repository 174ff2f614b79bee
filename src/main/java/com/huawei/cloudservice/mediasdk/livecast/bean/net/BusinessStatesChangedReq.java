/*
 * Request body that adds a map of business state keys to string values on top of BaseReq.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

import java.util.Map;

public class BusinessStatesChangedReq extends BaseReq {
    private Map<String, String> businessStates;

    public Map<String, String> getBusinessStates() {
        return businessStates;
    }

    /**
     * Stores the given map without copying it, and null is accepted.
     */
    public void setBusinessStates(Map<String, String> businessStates) {
        this.businessStates = businessStates;
    }

}
