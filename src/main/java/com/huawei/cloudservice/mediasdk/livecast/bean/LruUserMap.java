/*
 * Bounds LiveParticipant entries like LruMap, removing the earliest-inserted one once a put makes
 * the size exceed capacity.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruUserMap extends LinkedHashMap<String, LiveParticipant> {
    private static final long serialVersionUID = 1616031346972627000L;

    private int capacity;

    public LruUserMap(int initialCapacity) {
        super(initialCapacity);
        this.capacity = initialCapacity;
    }

    /**
     * Insertion order, not access order, decides removal, so reading a participant does not keep
     * it from being evicted.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<String, LiveParticipant> eldest) {
        return size() > capacity;
    }
}
