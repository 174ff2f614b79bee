package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The implementations registered through MethodRegistry, one per API type; a later registration
 * of the same type replaces the earlier one.
 */
final class MethodStore {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private MethodStore() {
    }

    /**
     * Null when nothing is registered for the type.
     */
    static Object get(Class<?> apiType) {
        return apiType == null ? null : INSTANCES.get(apiType);
    }

    /**
     * False, and nothing stored, when the type or the instance is missing.
     */
    static boolean register(Class<?> apiType, Object instance) {
        if (apiType == null || instance == null) {
            return false;
        }
        INSTANCES.put(apiType, instance);
        return true;
    }
}
