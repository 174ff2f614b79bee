package com.huawei.appgallery.quicknotekit;

/**
 * Callback taking a string key and the changed value.
 */
public interface ValueListener {
    void onValueChanged(String s, Object obj);
}
