/*
 * Gson body for querying feedback with an access token, problem id, problem source code, order
 * type, page size and a startWith value. All of them are set through setters, since only the
 * default constructor exists.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class FeedBackRequest {
    @SerializedName("accessToken")
    private String accessToken;

    /**
     * Primitive, so it is always sent, as 0 unless setOrderType was called; pageSize works the
     * same way.
     */
    @SerializedName("orderType")
    private int orderType;

    @SerializedName("pageSize")
    private int pageSize;

    @SerializedName("problemId")
    private String problemId;

    @SerializedName("problemSourceCode")
    private String problemSourceCode;

    /**
     * Stays null until setStartWith is called, and Gson then leaves the key out by default; the
     * same holds for the other String fields.
     */
    @SerializedName("startWith")
    private String startWith;

    public String getAccessToken() {
        return this.accessToken;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getProblemId() {
        return this.problemId;
    }

    public String getProblemSourceCode() {
        return this.problemSourceCode;
    }

    public String getStartWith() {
        return this.startWith;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public void setProblemSourceCode(String problemSourceCode) {
        this.problemSourceCode = problemSourceCode;
    }

    public void setStartWith(String startWith) {
        this.startWith = startWith;
    }
}
