/*
 * Gson-mapped response envelope with a numeric code, a description and a data payload kept as a
 * raw string, so callers parse responseData themselves.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    /**
     * Stays 0 when the JSON has no responseCode key.
     */
    @SerializedName("responseCode")
    private int responseCode;

    @SerializedName("responseData")
    private String responseData;

    @SerializedName("responseDesc")
    private String responseDesc;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseData() {
        return responseData;
    }

    public String getResponseDesc() {
        return responseDesc;
    }
}
