/*
 * Empty marker interface; implementers need to provide no methods.
 */
package com.huawei.appgallery.quicknotekit;

public interface EditorMarker {}
