/*
 * Request body answering a PK, naming the PK and its live by id and carrying a business token and
 * the result code.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * 加入pk结果请求体
 *
 */
public class JoinPkResultReq {
    private String businessToken;

    private String pkId;

    private String pkLiveId;

    //0:拒绝，1:接受
    private Integer result;

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getPkLiveId() {
        return pkLiveId;
    }

    public void setPkLiveId(String pkLiveId) {
        this.pkLiveId = pkLiveId;
    }

    /**
     * Despite the is prefix, returns the boxed Integer, which is null if setResult was never
     * called; unboxing it into an int then throws NullPointerException.
     */
    public Integer isResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
