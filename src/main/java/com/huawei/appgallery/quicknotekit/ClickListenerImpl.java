/*
 * Turns a View click into a position-aware callback. Each instance keeps the position given at
 * construction and passes it, with the clicked view, to PositionClickCallback.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public final class ClickListenerImpl implements View.OnClickListener {

    final PositionClickCallback callback;

    final int position;

    public ClickListenerImpl(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }

}
