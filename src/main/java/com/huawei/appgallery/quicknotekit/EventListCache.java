/*
 * Per-class cache of ServiceMethod lists backed by a plain HashMap.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EventListCache {
    private Map<Class, List<ServiceMethod>> cache = new HashMap<>();

    EventListCache() {
    }

    /**
     * Null signals a miss, which lets the caller tell it apart from a cached empty list; hits come
     * back as read-only views.
     */
    public List<ServiceMethod> getEvents(Class clazz) {
        List<ServiceMethod> events = this.cache.get(clazz);
        if (events == null) {
            return null;
        }
        return Collections.unmodifiableList(events);
    }

    /**
     * Stores the caller's own list, so the returned view reflects later changes to that list.
     */
    public List<ServiceMethod> putEvents(Class clazz, List<ServiceMethod> events) {
        this.cache.put(clazz, events);
        return Collections.unmodifiableList(events);
    }
}
