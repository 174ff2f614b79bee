package com.huawei.appgallery.quicknotekit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The remote configuration values as last received, looked up by key.
 */
public class CachedMessage implements StringLookup {
    private final Map<String, String> configValues;

    public CachedMessage(Map<String, String> configValues) {
        this.configValues = new HashMap<>(configValues);
    }

    /**
     * Null for a key the server did not send.
     */
    @Override
    public String get(String key) {
        return configValues.get(key);
    }

    public Map<String, String> getConfigValues() {
        return Collections.unmodifiableMap(configValues);
    }
}
