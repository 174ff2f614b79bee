/*
 * Gson body pairing an access token with a problem id under the shown keys.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class AccessTokenProblemRequest {
    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("problemId")
    private String problemId;
}
