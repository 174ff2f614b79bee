/*
 * Marker subtype of JsBridgeExtension that declares no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

public interface ExtendedJsBridge extends JsBridgeExtension {
}
