/*
 * Abstract card group that inflates the list container, returns its cards as BaseCard and sets
 * default exposure behaviour that subclasses may override. The two-argument constructor records
 * the context and the number of cards per line. The nested click listener forwards a single click
 * on a card to a chunk listener as event code 9.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;

import java.util.ArrayList;

public abstract class CardNode extends CardGroup {

    protected Context context;

    protected int cardSpace;

    public CardNode() {

    }

    @Override
    public ViewGroup createContainer(LayoutInflater inflater, ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout to parent and returns parent itself,
        // not the inflated layout's root.
        ViewGroup container = (ViewGroup)inflater.inflate(LayoutIds.app_list_container, parent);
        return container;
    }

    public BaseCard getItem(int position) {
        // Casts whatever getCard returns, so an item at this position that is not a BaseCard
        // throws ClassCastException.
        return (BaseCard) getCard(position);
    }

    public ArrayList<String> getExposureDetail() {
        return null;
    }

    public ArrayList<String> getExposureExceptCard() {
        return null;
    }

    public boolean isExposureEnabled() {
        return true;
    }

    public boolean isCalculateChild() {
        return false;
    }

    public boolean isCompositeComponent() {
        return false;
    }

    public CardNode(Context context, int crossSize) {
        this.context = context;
        cardNumberPreLine = crossSize;
    }

    public static class CardClickListener extends com.huawei.appmarket.support.widget.SingleClickListener {
        private com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener cardEventListener;
        private BaseCard card;

        public CardClickListener(
                com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener cardEventListener,
                BaseCard card) {
            this.cardEventListener = cardEventListener;
            this.card = card;
        }

        @Override
        public void onSingleClick(View view) {
            // Without a listener the click is only logged.
            if (cardEventListener != null) {
                cardEventListener.onItemChanged(9, card);
            } else {
                AppLogger2.warning("BaseNode", "cardEventListener == null");
            }
        }
    }

}
