package com.huawei.appgallery.quicknotekit;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A cache mapping sets of classes to a corresponding list of resource classes.
 */
public class MultiClassCache {
    private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
    private final ExtendedArrayMap<MultiClassKey, List<Class<?>>> cache = new ExtendedArrayMap<>();

    /**
     * Returns the list of resource classes for the given set of classes.
     *
     * @param resourceClass Resource class to get sub-classes for.
     * @param dataClass Data class to get sub-classes for.
     * @param transcodeClass Transcoded class to get sub-classes for.
     * @return The list of classes, or null if none is cached.
     */
    public List<Class<?>> get(
            Class<?> resourceClass, Class<?> dataClass, Class<?> transcodeClass) {
        // Takes the shared reusable key out, so two threads never mutate the same key object; a
        // caller that finds it empty allocates its own.
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(resourceClass, dataClass, transcodeClass);
        } else {
            key.set(resourceClass, dataClass, transcodeClass);
        }
        List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is handed back for reuse only after the lookup is done.
        cachedKey.set(key);
        return result;
    }

    /**
     * Puts the list of resource classes for the given set of classes into the cache.
     *
     * @param resourceClass Resource class to get sub-classes for.
     * @param dataClass Data class to get sub-classes for.
     * @param transcodeClass Transcoded class to get sub-classes for.
     * @param resourceClasses the list of resource classes to cache for the given factors.
     */
    public void put(
            Class<?> resourceClass,
            Class<?> dataClass,
            Class<?> transcodeClass,
            List<Class<?>> resourceClasses) {
        synchronized (cache) {
            // A fresh key is stored, because the key reused by get is mutated on every call and
            // must never sit inside the map.
            cache.put(new MultiClassKey(resourceClass, dataClass, transcodeClass), resourceClasses);
        }
    }
}
