/*
 * Response to starting a call: the channel fields inherited from P2PChannel plus the code, message
 * and time required by IBaseRsp.
 */
package com.huawei.cloudservice.mediasdk.mediacall.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.IBaseRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.model.P2PChannel;

/**
 * 发起呼叫响应体
 *
 */
public class ApplyChannelRsp extends P2PChannel implements IBaseRsp {
    /**
     * 响应码
     */
    protected int code;
    /**
     * 响应值
     */
    private String message;

    /**
     * 响应时间
     */
    private long rspTime = System.currentTimeMillis();

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getRspTime() {
        // rspTime is read from the clock when the object is created, and no setter changes it
        // afterwards.
        return rspTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
