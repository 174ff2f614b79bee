/*
 * Empty interface with one type parameter and no methods.
 */
package com.huawei.appgallery.quicknotekit;

public interface GenericMarker<T> {
}
