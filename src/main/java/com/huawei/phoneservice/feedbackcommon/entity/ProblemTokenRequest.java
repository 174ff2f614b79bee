package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

public class ProblemTokenRequest {
    @MemberAlias("problemId")
    public String problemId;

    @MemberAlias("accessToken")
    public String accessToken;

    /**
     * The arguments come in the order accessToken then problemId, the reverse of the field order.
     */
    public ProblemTokenRequest(String accessToken, String problemId) {
        this.accessToken = accessToken;
        this.problemId = problemId;
    }
}
