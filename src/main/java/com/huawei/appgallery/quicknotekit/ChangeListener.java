package com.huawei.appgallery.quicknotekit;

/**
 * Registered with ListenerRegistry; told when the data it watches has changed.
 */
public interface ChangeListener {
    void onChanged();
}
