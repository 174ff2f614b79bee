package com.huawei.appgallery.quicknotekit;

import java.util.Collection;

/**
 * A node of named values: read, write and search by key.
 */
public interface TreeNode2 {
    int getId();

    Object get(String key);

    void set(String key, Object value);

    Object[] findAll(String[] keys);

    Object find(String key);

    Object search(String key, Collection<String> excludes, Collection<String> includes);
}
