/*
 * A menu click listener that forwards a click to onMenuItemSelected only when more than 500 ms
 * have passed since the last forwarded click.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.MenuItem;

/**
 * 菜单点击事件监听类
 *
 */
public abstract class ThrottledMenuItemListener implements MenuItem.OnMenuItemClickListener {

    /**
     * 上次点击时间
     */
    private long lastClickTime = 0;

    /**
     * 允许连续点击的最短时间
     */
    private static final long CLICK_THRESHOLD = 500L;

    public abstract boolean onMenuItemSelected(MenuItem item);

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item == null) {
            return false;
        }

        long clickTime = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime unchanged: for clicks at 1000 and 1400 ms only the
        // first is forwarded, and clicks exactly 500 ms apart are also dropped.
        if (clickTime - lastClickTime > CLICK_THRESHOLD) {
            lastClickTime = clickTime;
            return onMenuItemSelected(item);
        }

        return false;
    }
}
