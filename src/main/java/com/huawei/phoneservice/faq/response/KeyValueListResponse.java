package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

import java.util.List;

/**
 * Key/value beans under the alias data. getData returns the stored list, not a copy.
 */
public class KeyValueListResponse {
    @MemberAlias(value = "data")
    private List<KeyValueBean> data;

    public List<KeyValueBean> getData() {
        return data;
    }
}
