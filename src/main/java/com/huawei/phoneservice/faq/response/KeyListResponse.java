/*
 * Wraps a JSON "data" array of KeyBean objects; getData returns null when the key is absent.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyListResponse {
    @SerializedName(value = "data")
    private List<KeyBean> data;

    public List<KeyBean> getData() {
        return data;
    }
}
