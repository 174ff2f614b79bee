/*
 * Binds input events on text views to named actions. A pair whose key is change, enterkeyclick or
 * selectionchange installs a CallbackAction on the view. When the view fires that callback, the
 * stored action name is dispatched through ActionDispatcher with the event map. A bare event name
 * goes to ViewUtils.bindView instead.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.quickcard.action.ActionDispatcher;
import com.huawei.quickcard.input.view.ChangeCallbackHost;
import com.huawei.quickcard.input.view.InputCallbackHost;

import java.util.Map;

public class TextInputAttribute implements ViewTextBinder {
    @Override
    public void setText(@NonNull View view, @NonNull String text) {
        ViewUtils.bindView(this, view, text);
    }

    @Override
    public void setTextPair(@NonNull View view, @NonNull String key, @NonNull String value) {
        // The view is cast to TextView, so any other view type throws ClassCastException.
        bindCallback((TextView) view, key, value);
    }

    public void bindCallback(@NonNull TextView view, @NonNull String key, @NonNull String value) {
        // An empty key or value binds nothing, and keys other than the three listed are ignored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            switch (key) {
                case "change" :
                    bindChangeCallback(view, value);
                    break;
                case "enterkeyclick" :
                    bindEnterKeyCallback(view, value);
                    break;
                case "selectionchange":
                    // No break follows, but the default branch only breaks, so control leaves the
                    // switch the same way.
                    bindSelectionChangeCallback(view, value);
                default:
                    break;
            }
        }
    }

    private void bindChangeCallback(@NonNull TextView view, @NonNull String value) {
        // Views that do not implement the host interface are skipped silently; with key change and
        // value onInput, each change on a ChangeCallbackHost dispatches onInput.
        if (view instanceof ChangeCallbackHost) {
            ((ChangeCallbackHost) view).setChangeCallback(new CallbackAction(value));
        }
    }

    private void bindEnterKeyCallback(@NonNull TextView view, @NonNull String value) {
        // Enter-key and selection callbacks both need an InputCallbackHost.
        if (view instanceof InputCallbackHost) {
            ((InputCallbackHost) view).setEnterKeyClickCallback(new CallbackAction(value));
        }
    }

    private void bindSelectionChangeCallback(@NonNull TextView view, @NonNull String value) {
        if (view instanceof InputCallbackHost) {
            ((InputCallbackHost) view).setSelectionChangeCallback(new CallbackAction(value));
        }
    }

    /**
     * Holds only the action name; the event data arrives with each render call.
     */
    private static class CallbackAction implements TextViewRenderer {
        private String actionName;

        public CallbackAction(@NonNull String actionName) {
            this.actionName = actionName;
        }

        @Override
        public void render(@NonNull TextView view, @NonNull Map<String, Object> event) {
            ActionDispatcher.dispatch(view, actionName, event);
        }
    }
}
