package com.huawei.appgallery.quicknotekit;

/**
 * Lets callers register a listener and query running and paused state.
 */
public interface StateObserver {
    void addListener(CountryCodeCallback listener);

    boolean isRunning();

    boolean isPaused();
}
