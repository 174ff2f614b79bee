/*
 * Pushes named property values into one view's component, acting as the ValueSink for that view
 * and its card context. Each set call turns the raw value into a Value, hands dp and sp values to
 * the card's event dispatcher, records the value in the view's property map, then builds and
 * dispatches a pending update.
 */
package com.huawei.quickcard.framework.ui;

import android.view.View;

import com.huawei.appgallery.quicknotekit.CardEventDispatcher2;
import com.huawei.appgallery.quicknotekit.QuickCardLog;
import com.huawei.appgallery.quicknotekit.QuickCardIds;
import com.huawei.appgallery.quicknotekit.ValueSink;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardPropertyUtils;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.utils.ObjectUtils;

class ViewWatcher<T extends View> implements ValueSink {
    private final T view;
    private final CardContext context;

    ViewWatcher(T view, CardContext context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Only dp and sp values pass. updateValue receives both kinds and setValue receives only sp,
     * each with a fresh watcher for the same view. The dispatcher comes from the context stored in
     * the view's tag, not from the context field.
     */
    private void notifyTagWatchers(T view, String name, Value value) {
        if (!value.isDpType() && !value.isSpType()) {
            return;
        }
        CardContext context = (CardContext) view.getTag(QuickCardIds.quick_card_context);
        CardEventDispatcher2 dispatcher = context.getEventDispatcher();
        dispatcher.updateValue(name, value, new ViewWatcher<>(view, context));
        if (value.isSpType()) {
            dispatcher.setValue(name, value, new ViewWatcher<>(view, context));
        }
    }

    @Override
    public void set(String str, Object obj) {
        ViewComponent component = CardViewUtils.getComponent(this.view);
        // Without a component there is nothing to resolve or update, so the call stops after the
        // warning and the property map is left unchanged.
        if (component == null) {
            QuickCardLog.warn("WatcherCallback", "unknown component for " + ObjectUtils.describeObject(this.view));
            return;
        }
        Value value = obj instanceof Value ? (Value) obj : component.resolveValue(str, obj);
        notifyTagWatchers(this.view, str, value);
        CardPropertyUtils.getProperties(this.view).set(str, value);
        PendingUpdate update = component.createUpdate(this.view, str, value);
        if (update != null) {
            UpdateBatch updates = new UpdateBatch();
            updates.addUpdate(update);
            // Pseudo-state updates are added to the same batch only when canBind allows it, so
            // they are dispatched together with the property update.
            if (CardViewUtils.canBind(this.context, this.view)) {
                component.applyPseudoStates(this.view, updates);
            }
            updates.dispatch(this.context, this.view);
        }
    }
}
