/*
 * Abstract BaseMap subclass that declares no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class MapWrapper extends BaseMap {
}
