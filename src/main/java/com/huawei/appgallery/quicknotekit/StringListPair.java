/*
 * Pairs a name with a list of strings; the list is kept and returned by reference, and both fields
 * are null after the no-argument constructor.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public class StringListPair {
    private String name;
    List<String> items;

    public StringListPair() {
    }

    public StringListPair(String name, List<String> items) {
        this.name = name;
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }
}
