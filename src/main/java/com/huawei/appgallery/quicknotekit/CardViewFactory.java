package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.framework.ui.ComponentRegistry;
import com.huawei.quickcard.framework.ui.UpdateBatch;
import com.huawei.quickcard.framework.ui.ViewComponent;

/**
 * Builds the views of a card node tree: each node's view comes from the component registered for
 * its tag, carries the card context and its type, gets the node's values, and is attached to its
 * parent before its children are built into it.
 */
public class CardViewFactory {
    private final CardContext cardContext;

    public CardViewFactory(CardContext cardContext) {
        this.cardContext = cardContext;
    }

    /**
     * Builds the view of the node and its children, attached to the parent at the index (-1 for
     * the end).
     */
    @SuppressWarnings("unchecked")
    public View createView(ValueNode node, ViewGroup parent, int index) {
        ViewComponent<View> component = (ViewComponent<View>) ComponentRegistry.getComponent(node.getTag());
        View view = component.create(parent.getContext());
        view.setTag(ResourceIds22.quick_card_context, cardContext);
        view.setTag(ResourceIds22.quick_card_type, node.getTag());
        parent.addView(view, index);
        if (node.getValues() != null) {
            UpdateBatch batch = new UpdateBatch();
            component.applyStyles(view, node.getValues(), batch);
            batch.dispatch(cardContext, view);
        }
        if (view instanceof ViewGroup && node.getChildren() != null) {
            for (ValueNode child : node.getChildren()) {
                createView(child, (ViewGroup) view, -1);
            }
        }
        return view;
    }
}
