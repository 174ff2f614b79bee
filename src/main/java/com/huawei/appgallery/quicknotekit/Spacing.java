package com.huawei.appgallery.quicknotekit;

/**
 * Spacing that UnitUtils creates for a layout.
 */
public interface Spacing {
}
