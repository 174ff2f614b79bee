/*
 * Keeps at most capacity String pairs by removing the earliest-inserted entry when a put pushes
 * the size past capacity.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = -2742804244014744478L;

    private int capacity;

    public LruMap(int initialCapacity) {
        super(initialCapacity);
        this.capacity = initialCapacity;
    }

    /**
     * Insertion order is used, so gets do not refresh an entry; with capacity 2, putting a, b and
     * c drops a.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > capacity;
    }
}
