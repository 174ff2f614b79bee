package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * value is bound but has no getter, so only the key is readable.
 */
public class KeyValueBean {
    @MemberAlias("key")
    private String key;
    @MemberAlias("value")
    private String value;

    public String getKey() {
        return key;
    }
}
