/*
 * Callback type that adds nothing to MarkerInterface4 and declares no methods.
 */
package com.huawei.appgallery.quicknotekit;

public interface ContentCallback extends MarkerInterface4 {
}
