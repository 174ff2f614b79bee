package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Wraps the hits response under the alias data. getData returns null when nothing was bound.
 */
public class SearchResultWrapper {
    @MemberAlias(value = "data")
    private SearchHitsResponse data;

    public SearchHitsResponse getData() {
        return data;
    }
}
