/*
 * Unwraps the JSON "data" object into a SearchHitsResponse; getData returns null when "data" is
 * absent.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

public class SearchResultWrapper {
    @SerializedName(value = "data")
    private SearchHitsResponse data;

    public SearchHitsResponse getData() {
        return data;
    }
}
