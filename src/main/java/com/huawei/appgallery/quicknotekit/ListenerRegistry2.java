package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ListenerRegistry2 extends BaseCache<ResultCallback7> {

    private static ListenerRegistry2 instance = null;

    private ListenerRegistry2() {
    }

    /**
     * init() re-checks under the class lock, so concurrent first calls still create one instance.
     */
    public static ListenerRegistry2 getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private static synchronized void init() {
        if (instance == null) {
            instance = new ListenerRegistry2();
        }
    }

    /**
     * Calls every registered callback with the same event. A null or empty cache makes this a
     * no-op. ConcurrentHashMap iteration tolerates entries added or removed meanwhile.
     */
    public void notifyListeners(String broadcastEvent) {
        ConcurrentHashMap<String, ResultCallback7> cache = this.cache;
        if (cache != null && cache.size() > 0) {
            for (Map.Entry<String, ResultCallback7> entry : this.cache.entrySet()) {
                entry.getValue().onResult(broadcastEvent);
            }
        }
    }
}
