/*
 * Provides two click throttles. An instance forwards clicks to a wrapped listener at most once per
 * 1000 ms, and a static check reports repeated clicks per module within 500 ms.
 */
package com.huawei.appgallery.foundation.ui.support.widget;

import android.view.View;

import java.util.HashMap;

public class SingleClickProxy implements View.OnClickListener {
    /**
     * Modules whose repeated clicks are tracked separately.
     */
    public enum ClickModule {
        IM,
        MY_DESK,
        ONLINE_COURSE,
        CONTACTS,
        MINE
    }
    private static HashMap<ClickModule, Long> lastClickTimes = new HashMap<>();

    private View.OnClickListener delegate;
    private int minIntervalMillis = 1000;
    private long lastClickTime = 0;

    public SingleClickProxy(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public static boolean isDuplicateClick(ClickModule module) {
        long clickTime = System.currentTimeMillis();
        // A duplicate does not refresh the stored time, so clicks at 0, 400 and 600 ms give false,
        // true, false.
        if (lastClickTimes.get(module) != null && (clickTime - lastClickTimes.get(module) <= 500)) {
            return true;
        }
        lastClickTimes.put(module, clickTime);
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes.
        if (Math.abs(curTime - lastClickTime) > minIntervalMillis && delegate != null) {
            lastClickTime = curTime;
            delegate.onClick(v);
        }
    }
}
