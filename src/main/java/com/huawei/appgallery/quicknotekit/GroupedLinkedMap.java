/*
 * Stores lists of values grouped by key, with the keys ordered in a circular doubly linked list
 * around a sentinel head entry and indexed by entryMap. get moves its key's entry to the front,
 * after head, and pops that key's most recently added value. put appends new keys at the back,
 * before head, so removeLast, which walks backwards from head, takes values first from keys that
 * were put but never got, then from the least recently got. When a key already has an entry, or an
 * emptied entry is dropped, key.execute() is called.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupedLinkedMap<K extends Action, V> {
    private final LinkedEntry<K, V> head = new LinkedEntry<>();
    private final Map<K, LinkedEntry<K, V>> entryMap = new HashMap<K, LinkedEntry<K, V>>();

    public V get(K key) {
        LinkedEntry<K, V> entry = entryMap.get(key);
        // A miss still registers an empty entry, so this get returns null but leaves an entry that
        // removeLast later discards.
        if (entry == null) {
            entry = new LinkedEntry<K, V>(key);
            entryMap.put(key, entry);
        } else {
            key.execute();
        }

        insertAfterHead(entry);

        // Values come out last-in first-out; an empty entry yields null.
        return entry.pop();
    }

    public void put(K key, V value) {
        LinkedEntry<K, V> entry = entryMap.get(key);
        if (entry == null) {
            entry = new LinkedEntry<K, V>(key);
            // Only new keys are placed; an existing key keeps its position in the order.
            insertBeforeHead(entry);
            entryMap.put(key, entry);
        } else {
            key.execute();
        }

        entry.add(value);
    }

    public V removeLast() {
        LinkedEntry<K, V> last = head.prev;
        // On an empty map head.prev is head itself, so the loop is skipped and null is returned.
        while (!last.equals(head)) {
            V poped = last.pop();
            if (poped != null) {
                return poped;
            }

            // Remove this entry now that we know it's empty.
            unlink(last);
            entryMap.remove(last.key);
            last.key.execute();

            // last.prev is still usable here because unlink rewires the neighbours but leaves the
            // removed entry's own pointers intact.
            last = last.prev;
        }

        return null;
    }

    /** 把新插入的节点放到头结点后面 */
    private void insertAfterHead(LinkedEntry<K, V> entry) {
        // A fresh entry points to itself, so unlinking it changes nothing; this lets both insert
        // methods handle new and existing entries.
        unlink(entry);

        entry.prev = head;
        entry.next = head.next;

        link(entry);
    }

    private void insertBeforeHead(LinkedEntry<K, V> entry) {
        unlink(entry);
        LinkedEntry<K, V> oldPrev = head.prev;

        entry.prev = oldPrev;
        entry.next = head;

        link(entry);
    }

    private static <K, V> void unlink(LinkedEntry<K, V> entry) {
        LinkedEntry<K, V> p = entry.prev;
        LinkedEntry<K, V> n = entry.next;
        p.next = n;
        n.prev = p;
    }

    /**
     * Expects prev and next to be set to the intended neighbours before the call.
     */
    private static <K, V> void link(LinkedEntry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean first = true;
        LinkedEntry<K, V> current = head.next;
        while (!current.equals(head)) {
            first = false;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");

            current = current.next;
        }

        if (!first) {
            // Drops the trailing ", ", e.g. two entries give "GroupedLinkedMap( {a:1}, {b:2} )".
            sb.delete(sb.length() - 2, sb.length());
        }

        return sb.append(" )").toString();
    }

    private static class LinkedEntry<K, V> {
        final K key;

        LinkedEntry<K, V> prev;

        LinkedEntry<K, V> next;

        private List<V> values;

        /** 创建头结点 */
        LinkedEntry() {
            this(null);
        }

        LinkedEntry(K key) {
            prev = next = this;
            this.key = key;
        }

        public V pop() {
            int size = size();
            if (size > 0) {
                return values.remove(size - 1);
            } else {
                return null;
            }
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<V>();
            }

            values.add(value);
        }

        public int size() {
            return values != null ? values.size() : 0;
        }
    }
}
