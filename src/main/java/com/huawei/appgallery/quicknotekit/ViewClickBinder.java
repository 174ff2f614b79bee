package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.action.ActionDispatcher;

/**
 * The ViewClickBinder class binds a click event string to a View, or clears its click listener.
 *
 * @param <T> The type of View that this ViewClickBinder binds click events to.
 */
public class ViewClickBinder<T extends View> implements ViewTextBinder<T> {
    @Override
    public void setText(T view, String text) {
        // The text is ignored; this form only removes any click listener.
        view.setOnClickListener(null);
    }

    @Override
    public void setTextPair(T view, String text, String rawText) {
        // Only rawText is kept as the event string; text is ignored.
        view.setOnClickListener(new ClickEventListener(rawText));
    }

    private static class ClickEventListener implements android.view.View.OnClickListener {
        private final String eventStr;

        public ClickEventListener(String eventStr) {
            this.eventStr = eventStr;
        }

        @Override
        public void onClick(View view) {
            QuickCardLog.debug("ClickEventProcessor", "clicked view, eventStr:" + this.eventStr);
            // The stored string is dispatched with null as the extra argument.
            ActionDispatcher.dispatch(view, this.eventStr, null);
        }
    }
}
