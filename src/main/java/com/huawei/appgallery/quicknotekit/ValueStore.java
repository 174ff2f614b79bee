/*
 * Extends KeyValueGetter with a set method that takes a String key and an Object value.
 */
package com.huawei.appgallery.quicknotekit;

public interface ValueStore extends KeyValueGetter {
    void set(String str, Object obj);
}
