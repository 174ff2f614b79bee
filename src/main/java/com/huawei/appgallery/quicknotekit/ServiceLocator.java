/*
 * Static registry holding one JSON codec class and a map from integer keys to StateObserver
 * instances. Codec creation fails when no class is registered, while an unknown service key falls
 * back to a default observer.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLocator {
    /**
     * Only the most recently registered class is kept.
     */
    private static Class<? extends JsonConverter> codecClass;

    /**
     * A plain HashMap with no synchronization.
     */
    private static final Map<Integer, StateObserver> serviceMap = new HashMap<>();

    /**
     * Each call makes a new instance through the no-argument constructor. A reflection failure
     * becomes IllegalArgumentException, and a missing registration becomes IllegalStateException.
     */
    public static JsonConverter createDefaultCodec() {
        Class<? extends JsonConverter> cls = codecClass;
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("instantiate codec error: " + e.getMessage());
            }
        } else {
            throw new IllegalStateException("The default codec is not registered");
        }
    }

    public static void registerCodec(Class<? extends JsonConverter> cls) {
        codecClass = cls;
    }

    public static StateObserver getService(int i) {
        // An unknown key returns the DefaultStateObserver singleton; a key registered with null
        // returns null.
        return serviceMap.containsKey(Integer.valueOf(i)) ? serviceMap.get(Integer.valueOf(i)) : DefaultStateObserver.getInstance();
    }

    public static void registerService(int i, StateObserver stateObserver) {
        // Registering an existing key replaces its observer.
        serviceMap.put(Integer.valueOf(i), stateObserver);
    }
}
