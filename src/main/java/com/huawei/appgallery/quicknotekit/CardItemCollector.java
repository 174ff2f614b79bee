/*
 * Collects, in insertion order, card items built for child positions of a parent view; getItems
 * exposes the live list.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

import com.huawei.quickcard.utils.CardViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CardItemCollector {
    private final List<CardItem> items = new ArrayList<>(4);

    public List<CardItem> getItems() {
        return items;
    }

    public void addItem(ViewGroup parent, String uri, String event, CardCallback callback) {
        // Read before the context check; e.g. a parent with 3 children gives index 3.
        int index = parent.getChildCount();
        if (CardViewUtils.getCardContext(parent) == null) {
            return;
        }
        CardItem item = CardItem.createFor(parent, index, uri, event, callback);
        items.add(item);
    }
}
