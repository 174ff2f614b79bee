package com.huawei.appgallery.quicknotekit;

/**
 * Generic type that declares no methods.
 */
public interface ResultCallback9<T> {
}
