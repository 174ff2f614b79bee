/*
 * Process-wide singleton over BaseCache that sends one string event to each cached
 * ResultCallback7.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TabSelectedNotifier extends BaseCache<ResultCallback7> {

    private static TabSelectedNotifier instance = null;

    private TabSelectedNotifier() {
    }

    /**
     * The first check skips locking once the instance exists. init() repeats it under the class
     * lock so that only one instance is built.
     */
    public static TabSelectedNotifier getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private static synchronized void init() {
        if (instance == null) {
            instance = new TabSelectedNotifier();
        }
    }

    public void notifyListeners(String broadcastEvent) {
        // Returns without calling anything when the cache is null or empty.
        ConcurrentHashMap<String, ResultCallback7> cache = this.cache;
        if (cache != null && cache.size() > 0) {
            for (Map.Entry<String, ResultCallback7> entry : this.cache.entrySet()) {
                entry.getValue().onResult(broadcastEvent);
            }
        }
    }
}
