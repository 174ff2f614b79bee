package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * A result made of named entries; subclasses list the names of its items.
 */
public abstract class DnsResult {
    private final List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    public abstract List<String> getItemNames();

    /**
     * One entry of a result.
     */
    public static class Entry {
        private String name;

        public String getName() {
            return name;
        }
    }
}
