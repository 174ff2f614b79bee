package com.huawei.appgallery.quicknotekit;

/**
 * Subclass of MapAdapterSupport that adds no fields or methods.
 */
public class MapAdapterBase extends MapAdapterSupport {
}
