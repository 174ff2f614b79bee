/*
 * Gson body pairing a numeric id with a unique code, both set only through setters; an unset id is
 * sent as 0.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class UniqueCodeInfo {

    @SerializedName("id")
    private long id;

    @SerializedName("uniqueCode")
    private String uniqueCode;

    public void setId(long id) {
        this.id = id;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }


}
