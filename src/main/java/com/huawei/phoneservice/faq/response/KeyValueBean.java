/*
 * Gson maps a "key" and "value" pair here; only the key is exposed through a getter.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

public class KeyValueBean {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }
}
