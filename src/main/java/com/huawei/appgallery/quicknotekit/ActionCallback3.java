/*
 * Callback contract with a single no-argument method, onAction, returning nothing.
 */
package com.huawei.appgallery.quicknotekit;

public interface ActionCallback3 {
    void onAction();
}
