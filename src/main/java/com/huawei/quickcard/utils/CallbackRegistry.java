/*
 * Holds listeners by weak reference in a static map keyed by integer and notifies them on request;
 * a listener that has been collected is skipped rather than removed.
 */
package com.huawei.quickcard.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {
    private static final Map<Integer, WeakReference<Listener>> listeners = new HashMap();

    public static void notifyListeners() {
        // Cleared references stay in the map; each call simply checks them again.
        for (Map.Entry<Integer, WeakReference<Listener>> entry : listeners.entrySet()) {
            WeakReference<Listener> ref = entry.getValue();
            if (ref != null) {
                Listener listener = ref.get();
                if (listener != null) {
                    listener.onNotify();
                }
            }
        }
    }

    public static void registerWeakly(ResourceReleaser releaser) {
        if (releaser != null) {
            new WeakReference(releaser);
        }
    }

    public interface Listener {
        void onNotify();
    }
}
