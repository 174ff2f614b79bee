/*
 * Binds a card's scroll event to a QRecyclerView: setTextPair installs a listener that hands each
 * scroll's data map to the named callback through ActionDispatcher.
 */
package com.huawei.quickcard.views.list;

import com.huawei.appgallery.quicknotekit.ViewTextBinder;
import com.huawei.quickcard.action.ActionDispatcher;

/**
 * Scroll attribute for scroll event.
 *
 */
public class ScrollAttr implements ViewTextBinder<QRecyclerView> {
    @Override
    public void setText(QRecyclerView view, String text) {
        // A plain value clears the listener.
        view.setOnScrollEvent(null);
    }

    @Override
    public void setTextPair(QRecyclerView view, String eventName, String callbackName) {
        // The event name is unused; only callbackName is dispatched.
        view.setOnScrollEvent(data -> ActionDispatcher.dispatch(view, callbackName, data));
    }
}
