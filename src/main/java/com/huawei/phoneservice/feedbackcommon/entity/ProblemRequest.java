/*
 * Gson body carrying only a problem id, in a public field.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class ProblemRequest {

    @SerializedName("problemId")
    public String problemId;

}
