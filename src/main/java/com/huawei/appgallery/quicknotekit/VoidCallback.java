/*
 * Single-method callback with no arguments and no result.
 */
package com.huawei.appgallery.quicknotekit;

public interface VoidCallback {
    void invoke();
}
