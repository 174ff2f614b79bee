/*
 * Keeps the "hits" part of a search response as an untyped Gson JsonElement, leaving callers to
 * walk the tree. The timing, shard and sid fields are decoded but have no getters.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

public class SearchHitsResponse {
    @SerializedName("took")
    private String took;
    @SerializedName("timed_out")
    private String timedOut;
    @SerializedName("_shards")
    private Object shards;
    @SerializedName("hits")
    private com.google.gson.JsonElement hits;
    @SerializedName("sid")
    private String sid;

    public com.google.gson.JsonElement getHits() {
        return hits;
    }
}
