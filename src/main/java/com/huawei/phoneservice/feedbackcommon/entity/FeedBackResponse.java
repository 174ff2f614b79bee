package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's feedback history as the server returns it.
 */
public class FeedBackResponse {
    @SerializedName("dataList")
    private List<ProblemEnity> dataList;

    public List<ProblemEnity> getDataList() {
        return dataList;
    }

    /**
     * One reported problem: its id, the service request number once it became a ticket, the
     * description, when it was reported, the answer and whether the user has read it.
     */
    public static class ProblemEnity {
        @SerializedName("problemId")
        private String problemId;

        @SerializedName("srno")
        private String srno;

        @SerializedName("problemDesc")
        private String problemDesc;

        @SerializedName("createTime")
        private String createTime;

        @SerializedName("answer")
        private String answer;

        @SerializedName("isRead")
        private boolean isRead;

        public String getProblemId() {
            return problemId;
        }

        public String getSrno() {
            return srno;
        }

        public String getProblemDesc() {
            return problemDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAnswer() {
            return answer;
        }

        public boolean getIsRead() {
            return isRead;
        }
    }
}
