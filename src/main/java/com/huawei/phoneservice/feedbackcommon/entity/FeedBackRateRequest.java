package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Rating request; MemberAlias gives each field's key in the serialized form. The score is sent as
 * text.
 */
public class FeedBackRateRequest {

    @MemberAlias("accessToken")
    private String accessToken;

    @MemberAlias("problemId")
    private String problemId;

    @MemberAlias("score")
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
