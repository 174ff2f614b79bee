package com.huawei.appmarket.support.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click and drops the ones that follow it within
 * MIN_CLICK_INTERVAL, so rapid taps start an action only once.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }
}
