package com.huawei.phoneservice.faq.base.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings an app hands to the FAQ and feedback SDK at init: channel, country, language,
 * app version, log server credentials, access token and so on, by key.
 */
public class Builder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public Builder set(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * A copy of the settings.
     */
    public Map<String, String> build() {
        return new LinkedHashMap<>(params);
    }
}
