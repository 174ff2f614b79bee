/*
 * Callback interface with one method that takes two boolean flags.
 */
package com.huawei.appgallery.quicknotekit;

public interface StateCallback {
    void onStateChanged(boolean first, boolean second);
}
