/*
 * Gson target carrying one "siteCode" string, which is null when the JSON omits it.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

public class SiteCodeBean {
    @SerializedName(value = "siteCode")
    private String siteCode;

    public String getSiteCode() {
        return siteCode;
    }
}
