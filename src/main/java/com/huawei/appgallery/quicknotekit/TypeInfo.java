package com.huawei.appgallery.quicknotekit;

/**
 * The description of a class that a TypeResolver3 gives.
 */
public interface TypeInfo {
}
