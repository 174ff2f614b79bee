/*
 * Click listener that reports a position fixed at construction to a callback, together with the
 * clicked view.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public final class ClickPositionListener implements View.OnClickListener {
    final ItemClickCallback callback;
    final int position;

    public interface ItemClickCallback {
        void onItemClick(int i, View view);
    }

    public ClickPositionListener(ItemClickCallback itemClickCallback, int i) {
        this.callback = itemClickCallback;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The callback is dereferenced on each click, so it must be non-null.
        this.callback.onItemClick(this.position, view);
    }
}
