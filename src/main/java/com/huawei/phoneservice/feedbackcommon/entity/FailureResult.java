package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Read-only result. resCode is 0 when the response does not carry that key.
 */
public class FailureResult {
    @MemberAlias("resCode")
    private int resCode;
    @MemberAlias("reason")
    private String reason;

    public String getReason() {
        return reason;
    }

    public int getResCode() {
        return resCode;
    }
}
