package com.huawei.appgallery.quicknotekit;

/**
 * Told of each progress status that ListenerManager passes on.
 */
public interface ProgressChangeListener {
    void onProgressChange(int status);
}
