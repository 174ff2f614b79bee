/*
 * Reuses TitleNode's inflation and inset handling but overrides attachCard, so a
 * TitleWithBlankCard is bound to the title view in place of a TitleCard.
 */
package com.huawei.welinklite.service.store.awk.node;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.welinklite.service.store.awk.card.TitleWithBlankCard;

public class TitleWithBlankNode extends TitleNode {

    public TitleWithBlankNode(Context context) {
        super(context);
    }

    @Override
    public boolean createChildNode(ViewGroup parent, ViewGroup superParent) {
        // Delegates entirely; the card swap happens through the attachCard override that the
        // parent method calls.
        return super.createChildNode(parent, superParent);
    }

    @Override
    protected void attachCard(View parent) {
        TitleWithBlankCard card = new TitleWithBlankCard(this.context);
        card.bindCard(parent);
        addCard(card);
    }
}
