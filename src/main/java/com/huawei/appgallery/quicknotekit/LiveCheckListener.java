package com.huawei.appgallery.quicknotekit;

/**
 * Told when the live check made while joining a live room fails.
 */
public interface LiveCheckListener {
    void onLiveCheckFailed(int code, String msg);
}
