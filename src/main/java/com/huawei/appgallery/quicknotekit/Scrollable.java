/*
 * Single-method contract for a component that can scroll back to its top.
 */
package com.huawei.appgallery.quicknotekit;

public interface Scrollable {
    void scrollToTop();
}
