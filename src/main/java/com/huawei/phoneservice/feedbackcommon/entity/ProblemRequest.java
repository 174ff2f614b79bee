package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Public field, set directly; there are no accessors.
 */
public class ProblemRequest {

    @MemberAlias("problemId")
    public String problemId;

}
