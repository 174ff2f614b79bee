/*
 * Stamps each request with its creation time in epoch milliseconds, which is never changed
 * afterward.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class BaseReq {
    private long reqTime;
    public BaseReq(){
        reqTime = System.currentTimeMillis();
    }

    public long getReqTime() {
        return reqTime;
    }
}
