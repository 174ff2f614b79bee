/*
 * Gson target for an object with a single "key" string, read through getKey.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

public class KeyBean {
    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
