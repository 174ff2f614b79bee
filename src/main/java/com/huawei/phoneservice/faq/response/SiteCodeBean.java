package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Read-only holder for one string bound under siteCode. It has no setter.
 */
public class SiteCodeBean {
    @MemberAlias(value = "siteCode")
    private String siteCode;

    public String getSiteCode() {
        return siteCode;
    }
}
