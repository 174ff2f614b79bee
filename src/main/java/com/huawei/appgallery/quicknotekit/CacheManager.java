/*
 * Eagerly built singleton that owns two string-keyed stores, one holding CardInfo values and one
 * holding ParamEncoder values. The getters hand out the live stores, so every caller shares the
 * same instances.
 */
package com.huawei.appgallery.quicknotekit;

public class CacheManager {

    private final static CacheManager instance = new CacheManager();

    private final KeyValueStore<String, CardInfo> primaryCache = new StringKeyedMap();

    private final KeyValueStore<String, ParamEncoder> secondaryCache = new SynchronizedCache<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public KeyValueStore<String, CardInfo> getPrimaryCache() {
        return primaryCache;
    }

    public KeyValueStore<String, ParamEncoder> getSecondaryCache() {
        return secondaryCache;
    }
}
