/*
 * Request body holding a country code, which Gson serializes under the key countryCode.
 */
package com.huawei.phoneservice.faq.base.entity;

import com.google.gson.annotations.SerializedName;

public class RoutesInfoRequest {
    @SerializedName("countryCode")
    private String countryCode;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
