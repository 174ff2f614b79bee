package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Only hits is exposed. took, timedOut, shards and sid are bound but have no getters.
 */
public class SearchHitsResponse {
    @MemberAlias("took")
    private String took;
    /**
     * The aliases timed_out and _shards differ from the field names.
     */
    @MemberAlias("timed_out")
    private String timedOut;
    @MemberAlias("_shards")
    private Object shards;
    @MemberAlias("hits")
    private com.google.gson.JsonElement hits;
    @MemberAlias("sid")
    private String sid;

    public com.google.gson.JsonElement getHits() {
        return hits;
    }
}
