/*
 * Mutable request naming a PK, its live, a result and a business token, each behind a plain getter
 * and setter with no checks.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Asks for the participants of a PK.
 */
public class QueryPKerReq {
    private String pkId;

    private String pkLiveId;

    /**
     * Boxed, so it stays null unless setResult is called, unlike the int fields of other requests.
     */
    private Integer result;

    private String businessToken;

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

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }
}
