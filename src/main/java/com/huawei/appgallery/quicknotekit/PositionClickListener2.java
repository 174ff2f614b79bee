package com.huawei.appgallery.quicknotekit;

import android.view.View;

/**
 * A view's click listener in a data binding: the binding creates one per clickable view with its
 * own position and receives every click as onItemClick(position, view), so one handler serves all
 * of its views.
 */
public final class PositionClickListener2 implements View.OnClickListener {
    private final PositionClickCallback callback;

    private final int position;

    public PositionClickListener2(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    /**
     * The binding that handles the clicks of its views.
     */
    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }
}
