package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Rating request; SerializedName gives each field's key in the serialized form. The score is sent as
 * text.
 */
public class FeedBackRateRequest {

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("problemId")
    private String problemId;

    @SerializedName("score")
    private String score;


    public String getAccessToken() {
        return accessToken;
    }

    public String getProblemId() {
        return problemId;
    }

    public String getScore() {
        return score;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
