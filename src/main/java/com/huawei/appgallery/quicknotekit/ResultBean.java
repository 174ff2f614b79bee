/*
 * Carries a response's return code, result description and response code for CommonResponse
 * callers. The ints start at 0 and the description is null until set.
 */
package com.huawei.appgallery.quicknotekit;

public class ResultBean implements CommonResponse {
    private int rtnCode;
    private String resultDesc;
    private int responseCode;

    public ResultBean() {
    }

    @Override // com.huawei.appgallery.quicknotekit.CommonResponse
    public int getResponseCode() {
        return this.responseCode;
    }

    @Override // com.huawei.appgallery.quicknotekit.CommonResponse
    public String getResultDesc() {
        return this.resultDesc;
    }

    @Override // com.huawei.appgallery.quicknotekit.CommonResponse
    public int getRtnCode() {
        return this.rtnCode;
    }

    @Override // com.huawei.appgallery.quicknotekit.CommonResponse
    public void setResponseCode(int i) {
        this.responseCode = i;
    }

    @Override // com.huawei.appgallery.quicknotekit.CommonResponse
    public void setResultDesc(String str) {
        this.resultDesc = str;
    }

    @Override // com.huawei.appgallery.quicknotekit.CommonResponse
    public void setRtnCode(int i) {
        this.rtnCode = i;
    }
}
