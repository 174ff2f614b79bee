/*
 * Keeps one ObjectRegistry per string key in a static map: getOrCreate makes one the first time a
 * key is used, get returns null for an unknown key, and remove drops the entry.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public final class KeyedTaskRegistry {
    private static Map<String, ObjectRegistry> entries = new HashMap<>();

    public static ObjectRegistry getOrCreate(String key) {
        if (!entries.containsKey(key)) {
            entries.put(key, new ObjectRegistry());
        }
        return get(key);
    }

    public static ObjectRegistry get(String key) {
        return entries.get(key);
    }

    public static void remove(String key) {
        // Calls releaseAll on the removed registry; removing an absent key gets null back and does
        // nothing.
        ObjectRegistry registry = entries.remove(key);
        if (registry != null) {
            registry.releaseAll();
        }
    }
}
