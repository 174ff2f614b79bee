package com.huawei.appgallery.quicknotekit;

/**
 * Root of the module contracts; it declares no members.
 */
public interface BaseContract {
}
