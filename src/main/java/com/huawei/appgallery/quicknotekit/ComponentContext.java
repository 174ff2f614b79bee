package com.huawei.appgallery.quicknotekit;

/**
 * get returns a ComponentAgent for a key; put takes a PageDelegate for a key.
 */
public interface ComponentContext extends ModuleRepository {
    ComponentAgent get(String key);

    @Override
    default ComponentAgent lookup(String moduleName) {
        return get(moduleName);
    }

    void put(String key, PageDelegate moduleLoader);
}
