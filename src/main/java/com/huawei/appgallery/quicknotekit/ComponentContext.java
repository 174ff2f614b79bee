package com.huawei.appgallery.quicknotekit;

/**
 * get returns a ComponentAgent for a key; put takes a ModuleLoader for a key.
 */
public interface ComponentContext {
    ComponentAgent get(String key);

    void put(String key, ModuleLoader moduleLoader);
}
