/*
 * Process-wide singleton that forwards close and update events to at most one StateListener2.
 * setListener replaces any earlier listener, and either notify call does nothing while none is
 * set.
 */
package com.huawei.sns.ui.conversation;

import com.huawei.appgallery.quicknotekit.StateListener2;

public class SearchUpdateNotifier {
    private static SearchUpdateNotifier instance = null;
    private StateListener2 listener = null;

    private SearchUpdateNotifier() {
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls get the
     * same object.
     */
    public static synchronized SearchUpdateNotifier getInstance() {
        SearchUpdateNotifier searchUpdateNotifier;
        synchronized (SearchUpdateNotifier.class) {
            if (instance == null) {
                instance = new SearchUpdateNotifier();
            }
            searchUpdateNotifier = instance;
        }
        return searchUpdateNotifier;
    }

    public void notifyClosed() {
        StateListener2 stateListener2 = this.listener;
        if (stateListener2 != null) {
            stateListener2.onClosed();
        }
    }

    public void setListener(StateListener2 stateListener2) {
        this.listener = stateListener2;
    }

    public void notifyUpdate() {
        StateListener2 stateListener2 = this.listener;
        if (stateListener2 != null) {
            stateListener2.onUpdate();
        }
    }
}
