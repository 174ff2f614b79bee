/*
 * Drops clicks that come within a second of the last accepted one.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public abstract class ThrottledClickListener {

    private long lastClickTime = 0;

    public void dispatchClick(View view) {
        long currentTime = System.currentTimeMillis();
        // After a click accepted at t, a click at t+800 ms is dropped and one at t+1001 passes.
        // abs() also lets a click through once the clock jumps back by more than a second.
        if (Math.abs(currentTime - lastClickTime) > 1000) {
            lastClickTime = currentTime;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
