/*
 * Request body for hanging up a call: the inherited channel fields plus an end-type string and an
 * int duration.
 */
package com.huawei.cloudservice.mediasdk.mediacall.bean;

import com.huawei.cloudservice.mediasdk.mediacall.bean.model.P2PChannel;

/**
 * 挂断请求体
 *
 */
public class EndChannelReq extends P2PChannel {
    private String callEndType;
    private int duration;

    public String getCallEndType() {
        return callEndType;
    }

    public int getDuration() {
        return duration;
    }

    public void setCallEndType(String callEndType) {
        this.callEndType = callEndType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
