/*
 * An empty marker interface that declares no methods or constants.
 */
package com.huawei.appgallery.quicknotekit;

public interface EmptyMarker3 {
}
