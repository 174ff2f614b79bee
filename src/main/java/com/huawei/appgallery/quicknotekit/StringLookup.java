package com.huawei.appgallery.quicknotekit;

/**
 * Lookups will be used to retrieve the actual values for a given key.
 */
public interface StringLookup {
    /**
     * Lookup the value for a key.
     *
     * @param key
     *        the key to be looked up
     * @return
     *        the associated value for the key
     */
    String get(String key);
}
