/*
 * Adapts View clicks to a callback that also receives the list position fixed when the listener
 * was built.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ItemClickCallback callback;
    /**
     * Captured once, so a reused view must get a new listener for its new position.
     */
    final int position;

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

}
