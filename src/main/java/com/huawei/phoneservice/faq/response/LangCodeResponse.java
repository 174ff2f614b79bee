package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * No setter, so langCode is only filled through its alias and is otherwise null.
 */
public class LangCodeResponse {
    @MemberAlias(value = "langCode")
    private String langCode;

    public String getLangCode() {
        return langCode;
    }
}
