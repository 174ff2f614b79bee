/*
 * Adds one BlankCard, bound to an inflated blank layout, that is stretched to fill the parent in
 * both directions, and reports one card per line.
 */
package com.huawei.welinklite.service.store.awk.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.welinklite.service.store.awk.card.BlankCard;
import com.huawei.welinknow.R;

public class BlankNode extends ContextualComponent {
    public BlankNode(Context context) { super(context, 1);}

    @Override
    public boolean createChildNode(ViewGroup parent, ViewGroup superParent) {
        // MATCH_PARENT in both directions lets the blank view take all the space the parent gives
        // it; the params are passed with addView below.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.be, null);
        BlankCard card = new BlankCard(this.context);
        // The card is bound to the inflated view before being registered, so it is ready when
        // added.
        card.bindCard(view);
        addCard(card);
        parent.addView(view,layoutParam);
        return true;
    }

    @Override
    public int getCardNumberPreLine() {
        return 1;
    }
}
