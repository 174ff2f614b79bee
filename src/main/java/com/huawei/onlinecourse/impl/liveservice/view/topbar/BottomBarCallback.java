/*
 * Receives top bar visibility changes and notice of timed auto-hides.
 */
package com.huawei.onlinecourse.impl.liveservice.view.topbar;

public interface BottomBarCallback {
    void onVisibilityChanged(boolean visible);

    void onAutoHide();
}
