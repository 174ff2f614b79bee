/*
 * Listener contract with two no-argument callbacks, one for updates and one for closing.
 */
package com.huawei.appgallery.quicknotekit;

public interface StateListener2 {
    void onUpdate();

    void onClosed();
}
