/*
 * Holds one inner list adapter per row, so an outer list can give each row its own child list.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import com.huawei.appgallery.quicknotekit.CardListAdapter;

public class ChildRowItem {

    private CardListAdapter adapter;

    public CardListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CardListAdapter adapter) {
        this.adapter = adapter;
    }
}
