package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.utils.CardPropertyUtils;

/**
 * Applies a changed watched condition to a container that is not a list: the states of the
 * enclosing binding nodes are dispatched again, then the container's own node refreshes its
 * bindings and those of the views below it.
 */
public class WatchConditionHandler {
    private final CardContext cardContext;

    public WatchConditionHandler(CardContext cardContext) {
        this.cardContext = cardContext;
    }

    public void handle(ViewGroup container, String data) {
        CardPropertyUtils.dispatchState(cardContext, container);
        BindingNode node = CardPropertyUtils.getCardNode(container);
        if (node != null && node.getChildren() != null) {
            node.propagateState(cardContext, true);
        }
        container.requestLayout();
    }
}
