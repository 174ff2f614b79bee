/*
 * Holds a process-wide registry of ProgressChangeListener objects behind a static
 * ItemChangeListener. Listeners are added and removed through getListeners(). onStatusChanged
 * passes a status value to every registered listener while holding the list lock. resetProgress
 * broadcasts 0.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public final class ListenerManager {
    private static ListenerManager instance;

    /**
     * Static, so the list is shared no matter how many times getInstance is called.
     */
    private static ItemChangeListener listeners = new ItemChangeListener() {
        private final List<ProgressChangeListener> items = new ArrayList<>();

        @Override
        public void onStatusChanged(int status) {
            // A listener must not add or remove items from inside onProgressChange: the lock is
            // reentrant, so the list would change in the middle of iteration.
            synchronized (items) {
                for (ProgressChangeListener progressChange : items) {
                    progressChange.onProgressChange(status);
                }
            }
        }

        @Override
        public void onItemAdded(ProgressChangeListener item) {
            synchronized (items) {
                items.add(item);
            }
        }

        @Override
        public synchronized void onItemRemoved(ProgressChangeListener item) {
            synchronized (items) {
                // Null items and items that were never registered are ignored.
                if (item == null) {
                    return;
                } else if (items.contains(item)) {
                    items.remove(item);
                }
            }
        }
    };

    private ListenerManager() {
    }

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls receive the
     * same object.
     */
    public synchronized static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public static ItemChangeListener getListeners() {
        return listeners;
    }

    public void resetProgress() {
        listeners.onStatusChanged(0);
    }
}
