package com.huawei.appgallery.quicknotekit;

/**
 * What DefaultProvider provides; its callers use no member of it.
 */
public interface CurveProvider {
}
