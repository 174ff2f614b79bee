/*
 * Minimal generic store for putting, reading and checking keys.
 */
package com.huawei.appgallery.quicknotekit;

public interface KeyValueStore<K, V> {

    void put(K k, V v);

    V get(K k);

    boolean has(K k);
}
