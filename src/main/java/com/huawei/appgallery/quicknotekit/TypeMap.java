/*
 * Fixed-size hash map keyed by Type identity. Buckets are chosen from System.identityHashCode
 * masked by size minus one, and collisions chain through immutable Entry links, with new entries
 * added at the head. Keys are compared with ==, so equal but distinct Type objects count as
 * different keys. Entries are never removed and the table never grows.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Type;

/**
 * Type map
 */
public class TypeMap<V> {

    private final Entry<V>[] entries;

    private final int mask;

    /**
     * size should be a power of two: with 16 the mask is 15, and a hash of 37 lands in bucket 37 &
     * 15 = 5. With other sizes some buckets can never be reached.
     */
    public TypeMap(int size) {
        mask = size - 1;
        entries = new Entry[size];
    }

    /**
     * Scans every bucket and chain, matching only Class keys by name, and returns null when none
     * matches.
     */
    public Class findClassByName(String name) {
        for (int i = 0; i < entries.length; ++i) {
            Entry<V> entry = entries[i];
            if (entry == null) {
                continue;
            }
            for (Entry<V> tmp = entry; tmp != null; tmp = tmp.next) {
                if (tmp.type instanceof Class) {
                    Class clazz = (Class) tmp.type;
                    if (clazz.getName().equals(name)) {
                        return clazz;
                    }
                }
            }
        }
        return null;
    }

    public final V get(Type type) {
        int hash = System.identityHashCode(type);
        int bucket = hash & mask;

        for (Entry<V> entry = entries[bucket]; entry != null; entry = entry.next) {
            if (type == entry.type) {
                return entry.value;
            }
        }
        return null;
    }

    /**
     * Returns true when an existing key's value was replaced, and false when a new entry was
     * prepended.
     */
    public boolean put(Type type, V value) {
        int hash = System.identityHashCode(type);
        int bucket = hash & mask;

        Entry<V> entry = entries[bucket];

        for (; entry != null; entry = entry.next) {
            if (type == entry.type) {
                entry.value = value;
                return true;
            }
        }

        entry = new Entry<V>(type, value, hash, entries[bucket]);
        entries[bucket] = entry;
        return false;
    }

    protected static final class Entry<V> {
        public final Type type;

        public V value;

        public final Entry<V> next;

        public Entry(Type type, V value, int hash, Entry<V> next) {
            this.type = type;
            this.value = value;
            this.next = next;
        }
    }
}
