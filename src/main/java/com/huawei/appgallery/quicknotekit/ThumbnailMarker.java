/*
 * Declares an empty interface with no methods or constants.
 */
package com.huawei.appgallery.quicknotekit;

public interface ThumbnailMarker {
}
