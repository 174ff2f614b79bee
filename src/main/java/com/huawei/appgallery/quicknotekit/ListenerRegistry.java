/*
 * Holds one shared, eagerly built list of ChangeListener objects. notifyListeners calls onChanged
 * on each in registration order, addListener skips a listener already present by equals, and
 * removeListener skips one that is absent. All three lock the same list.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;

/**
 *  监听者注册表（单例），统一通知已注册的监听者
 *
 */
public class ListenerRegistry {

    private static ListenerRegistry instance = new ListenerRegistry();

    private ArrayList<ChangeListener> listeners;

    private ListenerRegistry() {
        this.listeners = new ArrayList<ChangeListener>();
    }

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void notifyListeners() {
        synchronized (listeners) {
            // onChanged must not add or remove registrations. The lock is reentrant, so such a
            // change goes through mid-loop, and the for-each can then throw
            // ConcurrentModificationException or silently skip a listener.
            for (ChangeListener listener : listeners) {
                listener.onChanged();
            }
        }
    }

    public void addListener(ChangeListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ChangeListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
}
