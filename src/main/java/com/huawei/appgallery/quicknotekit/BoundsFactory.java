/*
 * Builds a Bounds from a packed origin and a packed size. For example, origin (10,20) with size
 * 5x8 gives 10, 20, 15, 28.
 */
package com.huawei.appgallery.quicknotekit;

public final class BoundsFactory {

    public static final Bounds create(long origin, long size) {
        return new Bounds(
            PackedOffset.getX(origin),
            PackedOffset.getY(origin),
            PackedOffset.getX(origin) + PackedSize.getWidth(size),
            PackedOffset.getY(origin) + PackedSize.getHeight(size));
    }

}
