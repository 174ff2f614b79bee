package com.huawei.appgallery.quicknotekit;

/**
 * Watches the tabs that a BaseTabAdapter supplies.
 */
public interface TabDataObserver {
}
