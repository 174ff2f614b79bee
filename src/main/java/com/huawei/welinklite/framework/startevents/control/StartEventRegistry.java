/*
 * Process-wide insertion-ordered map of start events. getRegistry returns the live map, so callers
 * add entries to it directly. clear empties it for every later reader.
 */
package com.huawei.welinklite.framework.startevents.control;

import java.util.LinkedHashMap;
import java.util.Map;

public class StartEventRegistry {

    private static Map<String, StartEvent> registry = new LinkedHashMap<>();

    public static Map<String, StartEvent> getRegistry() {
        return registry;
    }

    public static void clear() {
        registry.clear();
    }
}
