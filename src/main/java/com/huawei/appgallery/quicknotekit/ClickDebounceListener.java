/*
 * Wraps a click listener so that clicks arriving within interval (1000 ms) of the last forwarded
 * click are dropped.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public class ClickDebounceListener implements View.OnClickListener {

    private int interval = 1000;
    private View.OnClickListener listener;
    private long lastClickTime = 0;

    public ClickDebounceListener(View.OnClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        long currentClickTime = System.currentTimeMillis();
        // With the last click at 5000 ms, a click at 5800 is dropped and one at 6001 is forwarded;
        // lastClickTime moves only when a click is forwarded, and Math.abs also lets a click
        // through when the clock has jumped backward by more than interval.
        if (Math.abs(currentClickTime - lastClickTime) > interval) {
            if (listener != null) {
                lastClickTime = currentClickTime;
                listener.onClick(v);
            }
        }
    }
}
