package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP headers of a request to the media server, by name; a later value for a name replaces
 * the earlier one.
 */
public class BaseHeaders {
    private final Map<String, String> headers = new HashMap<>();

    protected void putHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * A copy of the headers set so far.
     */
    public Map<String, String> toMap() {
        return new HashMap<>(headers);
    }
}
