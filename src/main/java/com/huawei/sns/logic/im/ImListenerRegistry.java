/*
 * Holds change listeners and calls each one on notifyListeners. Null listeners are ignored, and
 * adding the same listener twice keeps one entry.
 */
package com.huawei.sns.logic.im;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 监听器注册表
 */
public class ImListenerRegistry {
    /**
     * Notification iterates a copy-on-write snapshot, so listeners may register or unregister
     * during a callback.
     */
    private final Set<ImListener> listeners = new CopyOnWriteArraySet<>();

    public void notifyListeners() {
        for (ImListener listener : listeners) {
            listener.onChanged();
        }
    }

    public void addListener(ImListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
