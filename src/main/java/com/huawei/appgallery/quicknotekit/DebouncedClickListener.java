/*
 * Click listener base that passes a click on to onDebouncedClick only when more than 500 ms have
 * passed since the last click it passed on. Each instance keeps its own lastClickTime.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private final long intervalMillis;
    private long lastClickTime = 0;

    /**
     * 两次点击的最小间隔为 500ms
     */
    public DebouncedClickListener() {
        intervalMillis = 500;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Ignored clicks don't update lastClickTime, so taps at 1000, 1400 and 1600 ms pass on the
        // first and third. Math.abs also lets a click through after the clock jumps back by more
        // than 500 ms.
        if (Math.abs(currentTime - lastClickTime) > intervalMillis) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
