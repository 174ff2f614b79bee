/*
 * Holds request header lists by name, kept in insertion order, and a header count limit that
 * defaults to 200.
 */
package com.huawei.hms.framework.network.download;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * setter and getter of download2
 */
public class RequestOptions {
    private int maxHeaderCount = 200;
    private Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();

    /**
     * Returns the live map, so callers add headers by editing it.
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setMaxHeaderCount(int maxHeaderCount) {
        this.maxHeaderCount = maxHeaderCount;
    }

    public int getMaxHeaderCount() {
        return maxHeaderCount;
    }
}
