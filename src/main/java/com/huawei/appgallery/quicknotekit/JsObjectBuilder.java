/*
 * Keeps an ordered list of string key-value pairs and renders them as an object literal for script
 * code.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class JsObjectBuilder {
    private List<Entry> entries = new ArrayList();

    static {
        // Loading this class runs the module initializer.
        ModuleInitializer.initialize();
    }

    public int size() {
        return this.entries.size();
    }

    public String getValue(int index) {
        // An index past the end gives null instead of throwing.
        if (index >= this.entries.size()) {
            return null;
        }
        return this.entries.get(index).value;
    }

    public String getValueByKey(String key) {
        // Returns the first match in insertion order, because add keeps duplicate keys.
        for (Entry entry : this.entries) {
            if (entry.key.equals(key)) {
                return entry.value;
            }
        }
        return null;
    }

    public void add(String key, String value) {
        this.entries.add(new Entry(key, value));
    }

    public String toJsonString() {
        // An empty builder gives an empty string. Otherwise keys are written bare and values in
        // single quotes, each followed by a comma: add("id","7") then add("n","x") gives
        // {id:'7',n:'x',}.
        if (this.entries.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        for (Entry entry : this.entries) {
            stringBuilder.append(entry.key);
            stringBuilder.append(":'");
            stringBuilder.append(entry.value);
            stringBuilder.append("',");
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    private static final class Entry {
        public String key;
        public String value;

        private Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
