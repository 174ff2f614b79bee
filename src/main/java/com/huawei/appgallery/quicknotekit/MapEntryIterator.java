/*
 * Iterates map entries stored flat in the parent's buffer as alternating key and value slots.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;

public final class MapEntryIterator<K, V> extends TrieNode<K, V, Map.Entry<? extends K, ? extends V>> {
    @Override
    public Map.Entry<K, V> next() {
        DebugFlags.setEnabled(super.hasNextKey());
        // The index moves two slots per entry: from 4 it becomes 6, and the entry is buffer[4] as
        // key with buffer[5] as value.
        setIndex(super.getIndex() + 1 + 1);
        return new java.util.AbstractMap.SimpleImmutableEntry<>((K) super.getBuffer()[super.getIndex() - 2], (V) super.getBuffer()[super.getIndex() - 1]);
    }
}
