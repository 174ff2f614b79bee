package com.huawei.appgallery.quicknotekit;

/**
 * A component type; NoOpImpl is its implementation that adds nothing.
 */
public interface ComponentInterface {
}
