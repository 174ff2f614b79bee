package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

/**
 * A card to be placed in a parent view at a child index: the card's uri, the event it answers and
 * the callback told about it.
 */
public class CardItem {
    private final ViewGroup parent;

    private final int index;

    private final String uri;

    private final String event;

    private final CardCallback callback;

    private CardItem(ViewGroup parent, int index, String uri, String event, CardCallback callback) {
        this.parent = parent;
        this.index = index;
        this.uri = uri;
        this.event = event;
        this.callback = callback;
    }

    public static CardItem createFor(ViewGroup parent, int index, String uri, String event, CardCallback callback) {
        return new CardItem(parent, index, uri, event, callback);
    }
}
