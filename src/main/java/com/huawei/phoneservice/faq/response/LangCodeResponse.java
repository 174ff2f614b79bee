/*
 * Holds the "langCode" string that Gson reads from a response; null if absent.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

public class LangCodeResponse {
    @SerializedName(value = "langCode")
    private String langCode;

    public String getLangCode() {
        return langCode;
    }
}
