/*
 * Adds no members; it only ties JS bridge extensions to MarkerInterface4.
 */
package com.huawei.appgallery.quicknotekit;

public interface JsBridgeExtension extends MarkerInterface4 {
}
