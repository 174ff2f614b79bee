package com.huawei.appgallery.quicknotekit;

/**
 * Base of the map adapters.
 */
public class MapAdapterSupport {
}
