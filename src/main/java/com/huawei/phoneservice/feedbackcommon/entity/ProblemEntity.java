package com.huawei.phoneservice.feedbackcommon.entity;

/**
 * A feedback problem kept on the device, by its id.
 */
public class ProblemEntity {
    private final String problemId;

    public ProblemEntity(String problemId) {
        this.problemId = problemId;
    }

    public String getProblemId() {
        return problemId;
    }
}
