package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The "exposure" attribute: when true, a view that can report exposure is tracked while any
 * part of it is on screen, and each time it leaves the screen an "exposure" event goes to the
 * card's event dispatcher. One tracker serves all views of a card.
 */
public class ExposureHandler<T extends View> implements ViewBinder<T> {
    private static final String EVENT_NAME = "exposure";

    private final Map<View, ViewVisibilityTracker> trackers = new WeakHashMap<>();

    @Override
    public Value createValue(String key, Object val) {
        return AttributeValueParser.create(val, false);
    }

    @Override
    public void bindValue(T view, String key, Value value) {
        if (!(view instanceof ExposureAware)) {
            return;
        }
        CardContext cardContext = CardViewUtils.getCardContext(view);
        if (cardContext == null || cardContext.getCardHost() == null) {
            return;
        }
        ViewGroup root = cardContext.getCardHost().getRootViewGroup();
        if (root == null) {
            return;
        }
        ViewVisibilityTracker tracker = trackers.get(root);
        if (tracker == null) {
            tracker = new ViewVisibilityTracker(root);
            trackers.put(root, tracker);
        }
        if (value != null && value.isBoolType() && value.getBool()) {
            tracker.trackView(view, 0, 0, (exposedView, duration) ->
                cardContext.getEventDispatcher().dispatch(() -> EVENT_NAME));
            ((ExposureAware) view).setExposureManager(tracker);
        } else {
            tracker.untrackView(view);
            ((ExposureAware) view).setExposureManager(null);
        }
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
