/*
 * Gson request body that carries a single appId value, set once through the constructor.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class AppIdRequest {
    //项目ID
    @SerializedName("appId")
    public String appId;

    public AppIdRequest(String appId) {
        this.appId = appId;
    }
}
