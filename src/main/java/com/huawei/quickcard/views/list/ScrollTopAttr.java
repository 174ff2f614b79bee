/*
 * Binds the scroll-to-top event: setTextPair installs a listener that dispatches the named
 * callback with no data through ActionDispatcher, and setText clears it.
 */
package com.huawei.quickcard.views.list;

import com.huawei.appgallery.quicknotekit.ViewTextBinder;
import com.huawei.quickcard.action.ActionDispatcher;

/**
 * Scroll attribute for scroll to top event.
 *
 */
public class ScrollTopAttr implements ViewTextBinder<QRecyclerView> {
    @Override
    public void setText(QRecyclerView view, String text) {
        view.setOnScrollTopEvent(null);
    }

    @Override
    public void setTextPair(QRecyclerView view, String eventName, String callbackName) {
        // The event name is unused; only callbackName matters.
        view.setOnScrollTopEvent(() -> ActionDispatcher.dispatch(view, callbackName, null));
    }
}
