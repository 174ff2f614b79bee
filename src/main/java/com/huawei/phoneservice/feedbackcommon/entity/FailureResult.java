/*
 * Gson-mapped error body pairing a numeric resCode with a reason text, both read-only after
 * parsing.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class FailureResult {
    @SerializedName("resCode")
    private int resCode;
    @SerializedName("reason")
    private String reason;

    public String getReason() {
        return reason;
    }

    public int getResCode() {
        return resCode;
    }
}
