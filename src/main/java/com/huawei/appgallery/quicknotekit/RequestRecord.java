/*
 * Holds one request's key, headers, and start and end times, both preset to -1.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;

@SuppressWarnings({"SpellCheckingInspection", "Unused"})
public class RequestRecord {
    public long startTime = -1;
    public long endTime = -1;
    public String key;
    public Map<String, String> headers;
}
