/*
 * Collects items of type T in two stores: a plain list, and lists grouped under string keys. It
 * also keeps a set of string values for each attribute key. getAllItems returns both stores
 * joined, plain items first. getAttributes reduces each value set to a single value. The maps are
 * HashMaps, so the order across keys is not fixed.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComponentRegistry2<T> {
    private final Map<String, Set<String>> attributes = new HashMap();
    private final Map<String, List<T>> keyedItems = new HashMap();
    private final List<T> items = new ArrayList();

    public List<T> getAllItems() {
        List<T> arrayList = new ArrayList<>(getItems());
        arrayList.addAll(getKeyedItems());
        return arrayList;
    }

    public void addItem(T item) {
        this.items.add(item);
    }

    public void addKeyedItem(String key, T item) {
        // The list for a key is created on first use; repeated items under one key are all kept in
        // insertion order.
        List<T> list = this.keyedItems.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.keyedItems.put(key, list);
        }
        list.add(item);
    }

    public void addAttribute(String key, String value) {
        // Null or empty values are dropped, so a key given only empty values never gets an entry.
        if (!TextUtils.isEmpty(value)) {
            Set<String> set = this.attributes.get(key);
            if (set == null) {
                set = new HashSet<>();
                this.attributes.put(key, set);
            }
            // The HashSet holds a repeated value for the same key only once.
            set.add(value);
        }
    }

    public List<T> getKeyedItems() {
        ArrayList arrayList = new ArrayList();
        // Keyed lists are concatenated in HashMap iteration order, not in the order keys were
        // added.
        for (Map.Entry<String, List<T>> entry : this.keyedItems.entrySet()) {
            arrayList.addAll(entry.getValue());
        }
        return arrayList;
    }

    /**
     * Returns the live map, so a caller's changes alter the registry.
     */
    public Map<String, List<T>> getKeyedMap() {
        return this.keyedItems;
    }

    /**
     * Returns the live list rather than a copy; getAllItems copies it before appending.
     */
    public List<T> getItems() {
        return this.items;
    }

    public Map<String, String> getAttributes() {
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, Set<String>> entry : this.attributes.entrySet()) {
            Set<String> value = entry.getValue();
            if (!(value == null || value.isEmpty())) {
                // Takes one value from the set's iterator; when a key holds several values,
                // HashSet order decides which one is returned.
                hashMap.put(entry.getKey(), value.iterator().next());
            }
        }
        return hashMap;
    }
}
