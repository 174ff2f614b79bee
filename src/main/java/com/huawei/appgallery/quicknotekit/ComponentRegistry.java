/*
 * Process-wide singleton map from string keys to PeriodRecord objects; put replaces any record
 * already under the key, get returns null for an unknown key, and getAll hands out the live
 * internal map, so changes made through it alter the registry itself.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    private static ComponentRegistry INSTANCE = new ComponentRegistry();
    private Map<String, PeriodRecord> registry = new HashMap<>();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public PeriodRecord get(String key) {
        return registry.get(key);
    }

    public Map<String, PeriodRecord> getAll() {
        return registry;
    }

    public void put(String key, PeriodRecord collection) {
        registry.put(key, collection);
    }

    public void remove(String key) {
        registry.remove(key);
    }
}
