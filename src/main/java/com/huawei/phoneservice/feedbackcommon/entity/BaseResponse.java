package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * responseData is kept as a raw String. responseCode defaults to 0 when the key is absent.
 */
public class BaseResponse {

    @MemberAlias("responseCode")
    private int responseCode;

    @MemberAlias("responseData")
    private String responseData;

    @MemberAlias("responseDesc")
    private String responseDesc;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseData() {
        return responseData;
    }

    public String getResponseDesc() {
        return responseDesc;
    }
}
