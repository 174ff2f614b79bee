/*
 * Creates one FlexViewCard that binds directly to the container this node supplies, a plain
 * FrameLayout, instead of inflating a layout of its own.
 */
package com.huawei.welinklite.service.store.awk.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.welinklite.service.store.awk.card.FlexViewCard;

public class FlexViewNode extends ContextualComponent {
    public FlexViewNode(Context context){ super(context, 1);}

    @Override
    public boolean createChildNode(ViewGroup parent, ViewGroup superParent) {
        FlexViewCard flexViewCard = new FlexViewCard(this.context);
        // No layout is inflated, so the card's views live inside the FrameLayout from
        // createContainer.
        flexViewCard.bindCard(parent);
        addCard(flexViewCard);
        return true;
    }

    @Override
    public ViewGroup createContainer(LayoutInflater inflater, ViewGroup parent) {
        return new FrameLayout(context);
    }

    @Override
    public boolean isCombineKey() {
        return true;
    }
}
