package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps registered objects by id so that they can be released together.
 */
public final class ObjectRegistry {
    /**
     * The counter is static, so ids are unique across all registries in the process and start at
     * 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * Get the next ID to use for an object.
     *
     * @return unique identity
     */
    public static long nextId() {
        return idCounter.incrementAndGet();
    }

    private HashMap<Long, HmfApiWrapper> entries = new HashMap<>();

    ObjectRegistry() {
    }

    /**
     * Register an object under the id it carries.
     *
     * @param object
     * @return
     */
    public long registerWithId(TimedValue<? extends HmfApiWrapper> object) {
        // The timestamp becomes the key, so a second value with the same timestamp replaces the
        // first.
        entries.put(object.getTimestamp(), object.getValue());
        return object.getTimestamp();
    }

    public long register(HmfApiWrapper object) {
        long id = nextId();
        entries.put(id, object);
        return id;
    }

    /**
     * Get the registered object, or null if there is none.
     *
     * @param id
     * @return
     */
    public HmfApiWrapper get(Long id) {
        return entries.get(id);
    }

    /**
     * Call release on all of the registered objects.
     */
    public void releaseAll() {
        // Entries stay in the map after release, so calling this again releases them again.
        for (final HmfApiWrapper releasable : entries.values()) {
            releasable.release();
        }
    }
}
