package com.huawei.appgallery.quicknotekit;

/**
 * A rectangle given by its left, top, right and bottom edges in float coordinates.
 */
public final class Bounds {
    private final float left;

    private final float top;

    private final float right;

    private final float bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
