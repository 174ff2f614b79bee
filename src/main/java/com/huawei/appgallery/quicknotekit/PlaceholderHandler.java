/*
 * Declares a single handle method that takes a Marker descriptor.
 */
package com.huawei.appgallery.quicknotekit;

public final class PlaceholderHandler {
    public final void handle(Marker descriptor) {
        throw null;
    }
}
