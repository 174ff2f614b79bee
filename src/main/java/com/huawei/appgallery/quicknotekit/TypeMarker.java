/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.huawei.appgallery.quicknotekit;

public interface TypeMarker {
}
