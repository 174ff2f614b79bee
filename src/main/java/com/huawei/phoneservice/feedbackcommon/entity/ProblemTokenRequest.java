/*
 * Gson request body pairing an access token with a problem id; the constructor takes the token
 * first, then the id.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class ProblemTokenRequest {
    @SerializedName("problemId")
    public String problemId;

    @SerializedName("accessToken")
    public String accessToken;

    public ProblemTokenRequest(String accessToken, String problemId) {
        this.accessToken = accessToken;
        this.problemId = problemId;
    }
}
