package com.huawei.appgallery.quicknotekit;

/**
 * Receives the value a DataBinding reports when it is flushed.
 */
public interface UpdateListener {
    void onUpdate(Object value);
}
