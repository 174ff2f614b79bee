package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

import java.util.List;

/**
 * Key beans under the alias data. getData returns the stored list itself.
 */
public class KeyListResponse {
    @MemberAlias(value = "data")
    private List<KeyBean> data;

    public List<KeyBean> getData() {
        return data;
    }
}
