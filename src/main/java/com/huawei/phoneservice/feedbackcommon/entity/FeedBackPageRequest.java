package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * The constructor fixes token, source and problem id.
 */
public class FeedBackPageRequest {

    @MemberAlias("accessToken")
    private String accessToken;

    /**
     * orderType and pageSize go out as 0 unless their setters are called.
     */
    @MemberAlias("orderType")
    private int orderType;

    @MemberAlias("pageSize")
    private int pageSize;

    @MemberAlias("problemId")
    private String problemId;

    @MemberAlias("problemSourceCode")
    private String problemSourceCode;

    public FeedBackPageRequest(String accessToken, String problemSourceCode, String problemId) {
        this.accessToken = accessToken;
        this.problemSourceCode = problemSourceCode;
        this.problemId = problemId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
