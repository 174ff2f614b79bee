package com.huawei.phoneservice.faq.base.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

public class CountryInfo2 {
    @MemberAlias("countryCode")
    private String countryCode;

    /**
     * There is no getter. The value is stored as given, including null.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
