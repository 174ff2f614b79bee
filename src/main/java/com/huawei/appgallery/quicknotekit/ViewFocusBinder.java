/*
 * Binds focus and blur actions to a view through a per-view map of listeners kept in its card
 * properties. setTextPair stores a listener under a key and installs a single dispatcher on the
 * view when the map was empty. The dispatcher picks the focus or blur entry on each change.
 * setText removes an entry and detaches the dispatcher once the map is empty.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.action.ActionDispatcher;
import com.huawei.quickcard.utils.CardPropertyUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ViewFocusBinder<T extends View> implements ViewTextBinder<T> {
    private static class WeakFocusDispatcher implements View.OnFocusChangeListener {
        private final WeakReference<View> viewRef;

        public WeakFocusDispatcher(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The view is reached through a weak reference; if it has been collected, nothing
            // happens.
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            Map<String, View.OnFocusChangeListener> actionMap = CardPropertyUtils
                    .getProperties(view).getFocusListeners();
            // Only entries under the keys focus and blur are ever invoked; entries under other
            // keys are stored but never run.
            View.OnFocusChangeListener listener =
                    actionMap.get(hasFocus ? FocusActionListener.FOCUS_ACTION : FocusActionListener.BLUR_ACTION);
            if (listener != null) {
                listener.onFocusChange(v, hasFocus);
            }
        }
    }

    private static class FocusActionListener implements View.OnFocusChangeListener {
        public static final String FOCUS_ACTION = "focus";

        public static final String BLUR_ACTION = "blur";

        private final String action;

        public FocusActionListener(String action) {
            this.action = action;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Passes the stored action string to ActionDispatcher with null as the third argument,
            // whatever the focus state.
            ActionDispatcher.dispatch(view, action, null);
        }
    }

    @Override
    public void setText(T view, String value) {
        Map<String, View.OnFocusChangeListener> actionMap =
                CardPropertyUtils.getProperties(view).getFocusListeners();
        // value is used as the map key to remove.
        actionMap.remove(value);
        if (actionMap.isEmpty()) {
            view.setOnFocusChangeListener(null);
        }
    }

    @Override
    public void setTextPair(T view, String actionKey, String value) {
        Map<String, View.OnFocusChangeListener> actionMap =
                CardPropertyUtils.getProperties(view).getFocusListeners();
        if (actionMap.isEmpty()) {
            view.setOnFocusChangeListener(new WeakFocusDispatcher(view));
        }

        actionMap.put(actionKey, new FocusActionListener(value));
    }
}
