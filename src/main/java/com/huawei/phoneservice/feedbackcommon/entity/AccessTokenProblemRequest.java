package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Sends an access token and a problem id under these keys.
 */
public class AccessTokenProblemRequest {
    @MemberAlias("accessToken")
    private String accessToken;

    @MemberAlias("problemId")
    private String problemId;
}
