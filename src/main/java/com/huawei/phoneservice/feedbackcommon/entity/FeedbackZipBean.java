package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One uploaded log archive of a feedback, sent in the "uploadUrls" list of ProblemSubmitRequest.
 */
public class FeedbackZipBean {
    // 上传地址
    @SerializedName("uploadUrl")
    private String uploadUrl;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
