package com.huawei.appgallery.quicknotekit;

/**
 * A list page that can be asked to start its pull-down refresh.
 */
public interface ListFragmentCallback {
    void onPullDownRefreshRequested();
}
