package com.huawei.appgallery.quicknotekit;

/**
 * A statistics entry held back until the operation reporter is ready.
 */
public class PendingLog {
    private final String key;

    private final String value;

    public PendingLog(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
