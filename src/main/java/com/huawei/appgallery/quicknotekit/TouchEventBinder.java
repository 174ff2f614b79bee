package com.huawei.appgallery.quicknotekit;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.quickcard.action.ActionDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binds the touch events of a card view (touchstart, touchmove, touchend, touchcancel) to the
 * actions the card names for them. The touch is not consumed, so clicks still reach the view.
 */
public class TouchEventBinder<T extends View> implements ViewTextBinder<T> {
    private final Map<View, Map<String, String>> actionsOfView = new WeakHashMap<>();

    /**
     * The card names no action for the event: it fires nothing.
     */
    @Override
    public void setText(T view, String eventName) {
        Map<String, String> actions = actionsOfView.get(view);
        if (actions != null) {
            actions.remove(eventName);
        }
    }

    @Override
    public void setTextPair(T view, String eventName, String action) {
        Map<String, String> actions = actionsOfView.get(view);
        if (actions == null) {
            actions = new HashMap<>();
            actionsOfView.put(view, actions);
            final Map<String, String> boundActions = actions;
            view.setOnTouchListener((touched, event) -> {
                String fired = boundActions.get(eventNameOf(event));
                if (fired != null) {
                    ActionDispatcher.dispatch(touched, fired, null);
                }
                return false;
            });
        }
        actions.put(eventName, action);
    }

    private static String eventNameOf(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return "touchstart";
            case MotionEvent.ACTION_MOVE:
                return "touchmove";
            case MotionEvent.ACTION_UP:
                return "touchend";
            case MotionEvent.ACTION_CANCEL:
                return "touchcancel";
            default:
                return "";
        }
    }
}
