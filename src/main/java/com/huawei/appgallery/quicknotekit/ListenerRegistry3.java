/*
 * Keeps a list of listeners under a lock on that list. Adding ignores null and listeners already
 * present by equals; removing drops the first equal entry.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenerRegistry3<T> implements ListenerSource<T> {
    private final List<Listener<T>> listeners = new ArrayList<>();

    public void removeListener(Listener<T> listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public void addListener(Listener<T> listener) {
        synchronized (this.listeners) {
            if (listener != null) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
            }
        }
    }
}
