package com.huawei.appgallery.quicknotekit;

/**
 * What a NodeSource tells about the node it comes from.
 */
public interface NodeInfo {
}
