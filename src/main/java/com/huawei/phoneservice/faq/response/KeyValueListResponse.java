/*
 * Wraps the JSON "data" array as KeyValueBean objects; getData returns null if the key is missing.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyValueListResponse {
    @SerializedName(value = "data")
    private List<KeyValueBean> data;

    public List<KeyValueBean> getData() {
        return data;
    }
}
