/*
 * Plain holder for a parsed page summary: four public string fields plus a map for any other named
 * values, all written in by HtmlParseProvider.
 */
package com.huawei.appgallery.summaryservice.api;

import java.util.HashMap;
import java.util.Map;

public class SummaryEntry {
    public String title;
    public String description;
    public String url;
    public String image;

    /**
     * Created empty with each entry, so callers can put into it at once without a null check.
     */
    public Map<String, String> extraMap = new HashMap<>();

    @Override
    public String toString() {
        return "SummaryEntry{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", image='" + image + '\'' +
                ", extraMap=" + extraMap +
                '}';
    }
}
