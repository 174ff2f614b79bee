/*
 * Global map from string keys to describers that turn an AppInfoProvider into text. register
 * replaces any describer already stored under a key, and getHandlers returns the live map itself
 * rather than a copy.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public final class HandlerRegistry3 {
    private static final Map<String, Describer> handlers =
            new HashMap<>();

    public interface Describer {
        String describe(AppInfoProvider provider);
    }

    public static Map<String, Describer> getHandlers() {
        return handlers;
    }

    public static void register(String key, Describer describer) {
        handlers.put(key, describer);
    }
}
