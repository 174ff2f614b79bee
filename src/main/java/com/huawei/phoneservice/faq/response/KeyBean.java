package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Holds a single string bound under the alias key. It has no setter.
 */
public class KeyBean {
    @MemberAlias("key")
    private String key;

    public String getKey() {
        return key;
    }
}
