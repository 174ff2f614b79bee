/*
 * Pairs a name with an insertion-ordered string map. The map is stored and returned as given, so
 * changes made through getParams are seen by every holder of this object.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.LinkedHashMap;

public class NamedParams {
    private String name;
    private LinkedHashMap<String, String> params;

    public NamedParams(String str, LinkedHashMap<String, String> linkedHashMap) {
        this.name = str;
        this.params = linkedHashMap;
    }

    public String getName() {
        return this.name;
    }

    public LinkedHashMap<String, String> getParams() {
        return this.params;
    }
}
