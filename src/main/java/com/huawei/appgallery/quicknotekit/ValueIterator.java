/*
 * Steps through alternating key and value slots, returning the values.
 */
package com.huawei.appgallery.quicknotekit;

public final class ValueIterator<K, V> extends TrieNode<K, V, V> {
    @Override
    public V next() {
        DebugFlags.setEnabled(hasNextKey());
        setIndex(getIndex() + 2);
        // Starting at index 0, the index becomes 2 and slot 1 is returned.
        return (V) getBuffer()[getIndex() - 1];
    }
}
