/*
 * Gson body for fetching a page of feedback. The constructor sets the token, problem id and source
 * code, and setters add the order type and page size.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class FeedBackPageRequest {

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("orderType")
    private int orderType;

    @SerializedName("pageSize")
    private int pageSize;

    @SerializedName("problemId")
    private String problemId;

    @SerializedName("problemSourceCode")
    private String problemSourceCode;

    public FeedBackPageRequest(String accessToken, String problemSourceCode, String problemId) {
        this.accessToken = accessToken;
        this.problemSourceCode = problemSourceCode;
        this.problemId = problemId;
    }

    /**
     * orderType and pageSize are sent as 0 unless set, since Gson always writes primitive fields.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
