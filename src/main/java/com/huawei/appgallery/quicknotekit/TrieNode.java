package com.huawei.appgallery.quicknotekit;

import java.util.Iterator;

/**
 * Walks the entries of one node of a hash trie. The node's buffer holds its entries as key, value
 * pairs side by side: key i at 2i and its value at 2i+1. The subclass picks what next() returns.
 *
 * @param <K> key type
 * @param <V> value type
 * @param <T> element type returned by next()
 */
public abstract class TrieNode<K, V, T> implements Iterator<T> {
    private Object[] buffer = new Object[0];

    /**
     * Number of buffer slots that hold entries (twice the entry count).
     */
    private int dataSize = 0;

    private int index = 0;

    /**
     * Points the iterator at a node's buffer, at the given slot.
     */
    public void reset(Object[] buffer, int dataSize, int index) {
        this.buffer = buffer;
        this.dataSize = dataSize;
        this.index = index;
    }

    /**
     * Whether a key is left at the current slot.
     */
    public boolean hasNextKey() {
        return index < dataSize;
    }

    @Override
    public boolean hasNext() {
        return hasNextKey();
    }

    public Object[] getBuffer() {
        return buffer;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
